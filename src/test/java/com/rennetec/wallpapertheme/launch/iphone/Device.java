/*
 * Sets up a fake installed device for the tests and drives HomeActivity in it. install registers a
 * package plus a launcher activity in Robolectric's shadow package manager. installApps must run
 * before start, so the packages exist when the activity is created. The other helpers advance the
 * main looper, read the system wallpaper and the pager's pages, and find apps in a grid by the
 * label its adapter draws before tapping or long-pressing them.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetec.wallpapertheme.iphone.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/**
 * The device's part: installs launcher apps into Robolectric's package manager and starts
 * HomeActivity as Android starts a home screen.
 */
final class Device {

    /**
     * Together with the eight named apps, installApps installs 28 packages, more than one 16-cell
     * page holds.
     */
    static final int OTHER_APPS = 20;

    private Device() {
    }

    static void install(String packageName, String label, boolean system) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ApplicationInfo application = new ApplicationInfo();
        application.packageName = packageName;
        application.nonLocalizedLabel = label;
        application.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = application;
        packageManager.installPackage(info);

        // A package alone has no launch intent. getLaunchIntentForPackage finds this MAIN/LAUNCHER
        // activity, and without it taps would start nothing.
        ActivityInfo activity = new ActivityInfo();
        activity.name = packageName + ".Main";
        activity.packageName = packageName;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = application;
        activity.exported = true;
        packageManager.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }

    /**
     * Phone, Contacts, Browser and Camera, four packages of loadApps' fixed list (two for page A,
     * two for page B) and enough others to fill more than one page of 16.
     */
    static void installApps() {
        install("com.android.dialer", "Phone", true);
        install("com.android.contacts", "Contacts", true);
        install("com.android.browser", "Browser", true);
        install("com.android.camera2", "Camera", true);
        // This package and the next three sit in AppAttributes' list at indexes 7, 5, 20 and 22.
        // With the split at 15, the first two land on page A and the other two on page B.
        install("com.whatsapp", "WhatsApp", false);
        install("com.android.chrome", "Chrome", true);
        install("com.android.settings", "Settings", true);
        install("com.google.android.youtube", "YouTube", false);
        for (int i = 1; i <= OTHER_APPS; i++) {
            // %02d zero-pads, giving com.example.app01 to app20, labelled App 01 to App 20. A
            // prefix such as app 1 therefore matches App 10 to App 19 but not App 01.
            install(String.format("com.example.app%02d", i), String.format("App %02d", i), false);
        }
    }

    static ActivityController<HomeActivity> start() {
        // The flag is static and would otherwise carry over from an earlier test in the same JVM.
        HomeFragmentNew.isEditableMode = false;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        // Runs main-looper work posted within 300 ms of fake time, so anything the activity posts
        // during startup that falls due in that span has run before a test looks at views.
        idle(300);
        return controller;
    }

    static void idle(long millis) {
        // idleFor advances the paused looper's clock and runs the tasks due in that span. idle
        // then runs anything left due at the new time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static Bitmap bundled(int id) {
        return BitmapFactory.decodeResource(context().getResources(), id);
    }

    static Bitmap shown(ImageView view) {
        // Works only for views holding a BitmapDrawable, such as the preview that changeImage
        // fills. Any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Bitmap systemWallpaper() {
        return shadowOf(WallpaperManager.getInstance(context())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * The position in a grid of the app with this label, read from the cells that its adapter
     * draws.
     */
    static int position(AdapterView<?> grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds a fresh cell with no convertView, so the lookup sees what getView would draw,
            // after any filtering the adapter applies.
            View cell = grid.getAdapter().getView(i, null, grid);
            // The first matching label wins, so labels must be unique within the grid.
            if (label.contentEquals(((TextView) cell.findViewById(R.id.item_title)).getText())) {
                return i;
            }
        }
        throw new AssertionError(label + " is not in the grid");
    }

    static View cell(AdapterView<?> grid, String label) {
        return grid.getAdapter().getView(position(grid, label), null, grid);
    }

    static void tap(AdapterView<?> grid, String label) {
        int position = position(grid, label);
        // A null view is enough for listeners that use only the position. The id passed matches
        // HomeFragmentNew's getItemId, which returns the position.
        grid.performItemClick(null, position, position);
    }

    static void longPress(AdapterView<?> grid, String label) {
        int position = position(grid, label);
        // Calls the listener directly rather than simulating a touch, so the grid must already
        // have a long-click listener.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
    }

    /**
     * The fragment that the pager shows at this position.
     */
    static Fragment page(HomeActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pagerView + ":" + position);
    }

    static GridView homeGrid(HomeActivity activity, int position) {
        return (GridView) page(activity, position).getView();
    }
}
