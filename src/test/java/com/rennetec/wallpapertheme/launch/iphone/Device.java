package com.rennetec.wallpapertheme.launch.iphone;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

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
        install("com.whatsapp", "WhatsApp", false);
        install("com.android.chrome", "Chrome", true);
        install("com.android.settings", "Settings", true);
        install("com.google.android.youtube", "YouTube", false);
        for (int i = 1; i <= OTHER_APPS; i++) {
            install(String.format("com.example.app%02d", i), String.format("App %02d", i), false);
        }
    }

    static ActivityController<HomeActivity> start() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        idle(300);
        return controller;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
