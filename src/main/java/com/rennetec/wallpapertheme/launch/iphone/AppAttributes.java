/*
 * Looks up each package of a fixed list in the package manager and turns every installed one into
 * an AppDetail with its label, icon and system flag. A package that isn't installed is skipped
 * without leaving a gap, so either list may end up shorter than half the fixed list, or empty. An
 * app's list depends on its index in the fixed list, not on how many apps were found before it.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of home pages A and B: the installed packages of the fixed list that loadApps keeps off
 * the later pages, in that list's order, the first half on page A and the second half on page B.
 */
public class AppAttributes {

    /**
     * 30 entries, so PACKAGES.length / 2 is 15: indexes 0 to 14 go to appsA and 15 to 29 go to
     * appsB. Adding or removing an entry moves that split.
     */
    private static final String[] PACKAGES = {
            "com.google.android.apps.messaging", "com.viber.voip", "jp.naver.line.android",
            "com.android.vending", "com.facebook.katana", "com.android.chrome", "com.skype.raider",
            "com.whatsapp", "com.google.android.talk", "com.google.android.apps.photos",
            "com.google.android.GoogleCamera", "com.surpax.ledflashlight.panel",
            "com.estrongs.android.pop", "com.google.android.deskclock", "com.mxtech.videoplayer.ad",
            "com.imo.android.imoim", "com.facebook.orca", "com.google.android.music",
            "com.twitter.android", "com.real.world.football.soccer", "com.android.settings",
            "com.google.android.gm", "com.google.android.youtube", "com.google.android.apps.docs",
            "com.google.android.apps.plus", "com.dropbox.android", "com.google.android.apps.maps",
            "com.android2.calculator3", "com.adobe.reader", "com.infraware.office.link"};

    public List<AppDetail> appsA = new ArrayList<>();

    public List<AppDetail> appsB = new ArrayList<>();

    public AppAttributes(HomeActivity homeActivity) {
        PackageManager manager = homeActivity.getPackageManager();
        for (int i = 0; i < PACKAGES.length; i++) {
            ApplicationInfo info;
            try {
                // This throws NameNotFoundException when the package isn't installed, and that is
                // the only test of presence here.
                info = manager.getApplicationInfo(PACKAGES[i], 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            AppDetail app = new AppDetail();
            app.packageName = info.packageName;
            app.appName = manager.getApplicationLabel(info);
            app.icon = manager.getApplicationIcon(info);
            // FLAG_SYSTEM is one bit of flags. When it is set, HomeFragmentNew withholds both the
            // remove badge and uninstall.
            app.isSystemPackage = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            (i < PACKAGES.length / 2 ? appsA : appsB).add(app);
        }
    }
}
