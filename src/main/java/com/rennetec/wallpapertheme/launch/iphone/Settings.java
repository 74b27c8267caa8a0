/*
 * Static getters and setters, each pair bound to one fixed key of one private preferences file.
 * Writes go through apply, so a read straight after a write in the same process already sees the
 * new value while the disk write finishes in the background. The five dock slots share the
 * getString and setString helpers, while the wallpaper path and the first-run flag use their own
 * defaults.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's stored choices, in the SharedPreferences named HomeActivity.MyPREFERENCES. A dock
 * slot holds a package name or an intent action, and an unset slot reads as an empty string.
 */
public class Settings {

    /**
     * Stored key names. Renaming one leaves the values saved under the old name unread on existing
     * installs.
     */
    private static final String BACKGROUND_IMAGE_PATH = "backgroundImagePath";

    private static final String IS_FIRST_TIME = "isFirstTime";

    /**
     * Slots one to five, matching the taskbar_1 to taskbar_5 dock slots as DockTest sets and taps
     * them.
     */
    private static final String TASK_ONE = "taskOne";

    private static final String TASK_TWO = "taskTwo";

    private static final String TASK_THREE = "taskThree";

    private static final String TASK_FOUR = "taskFour";

    private static final String TASK_FIVE = "taskFive";

    /**
     * Looked up on every call rather than held, and MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(HomeActivity.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    private static String getString(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    private static void setString(String key, String value, Context context) {
        // apply reports no failure and doesn't wait for the disk.
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Null while no image was chosen.
     */
    public static String getBackgroundImagePath(Context context) {
        // Uses a null default instead of getString's empty string, so SettingsFragment can detect
        // a missing image with a null check.
        return preferences(context).getString(BACKGROUND_IMAGE_PATH, null);
    }

    public static void setBackgroundImagePath(String path, Context context) {
        // putString with null removes the key, so the next read returns null again.
        setString(BACKGROUND_IMAGE_PATH, path, context);
    }

    /**
     * False until loadApps has stored the first run's dock defaults, then true.
     */
    public static boolean getIsFirstTime(Context context) {
        return preferences(context).getBoolean(IS_FIRST_TIME, false);
    }

    public static void setIsFirstTime(boolean isFirstTime, Context context) {
        preferences(context).edit().putBoolean(IS_FIRST_TIME, isFirstTime).apply();
    }

    public static String getTaskOne(Context context) {
        return getString(TASK_ONE, context);
    }

    public static void setTaskOne(String task, Context context) {
        // Stores any string as given. Nothing checks that it names an installed package or a known
        // action.
        setString(TASK_ONE, task, context);
    }

    public static String getTaskTwo(Context context) {
        return getString(TASK_TWO, context);
    }

    public static void setTaskTwo(String task, Context context) {
        setString(TASK_TWO, task, context);
    }

    public static String getTaskThree(Context context) {
        return getString(TASK_THREE, context);
    }

    public static void setTaskThree(String task, Context context) {
        setString(TASK_THREE, task, context);
    }

    public static String getTaskFour(Context context) {
        return getString(TASK_FOUR, context);
    }

    public static void setTaskFour(String task, Context context) {
        setString(TASK_FOUR, task, context);
    }

    public static String getTaskFive(Context context) {
        return getString(TASK_FIVE, context);
    }

    public static void setTaskFive(String task, Context context) {
        setString(TASK_FIVE, task, context);
    }
}
