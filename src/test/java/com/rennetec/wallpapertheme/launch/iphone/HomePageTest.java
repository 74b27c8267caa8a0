/*
 * Drives a started HomeActivity's home page through two paths: a long press into edit mode, and
 * package-added or package-removed broadcasts that must rebuild the home pages and the app drawer.
 * Edit mode is read from the static HomeFragmentNew.isEditableMode and the pages from the static
 * HomeActivity.appsList, so the checks read class state as well as views. Broadcasts reach the
 * launcher only through announce.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.rennetec.wallpapertheme.iphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Before
    public void installApps() {
        // Runs before every test, so each one starts HomeActivity over the same installed apps.
        Device.installApps();
    }

    /** Edit mode is left through the back key. */
    @Test
    public void longPressEntersEditModeWhereOnlyUserAppsAskForUninstall() {
        HomeActivity activity = Device.start().get();
        // Pager item 0 is the settings page, so item 1 is the first home page, which holds
        // WhatsApp and Chrome.
        GridView page = Device.homeGrid(activity, 1);

        Device.longPress(page, "Chrome");
        assertTrue(HomeFragmentNew.isEditableMode);
        // The remove badge shows on WhatsApp but stays gone on Chrome, so only WhatsApp can be
        // uninstalled from edit mode.
        assertEquals(View.VISIBLE, Device.cell(page, "WhatsApp").findViewById(R.id.item_remove).getVisibility());
        assertEquals(View.GONE, Device.cell(page, "Chrome").findViewById(R.id.item_remove).getVisibility());

        Device.tap(page, "Chrome");
        // A tap in edit mode on an app without a badge starts nothing, neither a launch nor an
        // uninstall.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Device.tap(page, "WhatsApp");
        // The same kind of tap on a badged app asks for ACTION_DELETE with a package: URI instead
        // of launching it.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.whatsapp"), uninstall.getData());

        // Back still returns false from onKeyDown, so it is not reported as consumed, yet it
        // clears edit mode and hides the badges.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(HomeFragmentNew.isEditableMode);
        assertEquals(View.GONE, Device.cell(page, "WhatsApp").findViewById(R.id.item_remove).getVisibility());
        // Once edit mode is off, the same tap launches WhatsApp again.
        Device.tap(page, "WhatsApp");
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void packageBroadcastsRebuildPagesAndDrawer() {
        HomeActivity activity = Device.start().get();
        GridView drawer = (GridView) activity.findViewById(R.id.apps_list_window);
        // The count is read after start, so the checks compare against whatever installApps put in
        // rather than a fixed number.
        int before = drawer.getAdapter().getCount();

        Device.install("com.example.added", "Added", false);
        announce(Intent.ACTION_PACKAGE_ADDED, "com.example.added");
        assertEquals(before + 1, drawer.getAdapter().getCount());
        assertTrue(onHomePage("com.example.added"));

        // The package leaves the package manager before the broadcast, so the rebuild that the
        // broadcast triggers no longer finds it.
        shadowOf(Device.context().getPackageManager()).deletePackage("com.example.added");
        announce(Intent.ACTION_PACKAGE_REMOVED, "com.example.added");
        assertEquals(before, drawer.getAdapter().getCount());
        assertFalse(onHomePage("com.example.added"));
    }

    /**
     * Android's package broadcast, handed to the receivers that the manifest declares for its
     * action (Robolectric registers them without their data scheme, so it can't route it itself).
     */
    private static void announce(String action, String packageName) {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent);
        // Exactly one receiver must match the action; none or two fails the test instead of
        // delivering nothing or delivering twice.
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(Device.context(), intent);
        Device.idle(0);
    }

    /**
     * Scans each page map of appsList, keyed by package name: returns true at the first page
     * holding the package, and false when no page holds it or the list is empty.
     */
    private static boolean onHomePage(String packageName) {
        for (HashMap<String, AppDetail> page : HomeActivity.appsList) {
            if (page.containsKey(packageName)) {
                return true;
            }
        }
        return false;
    }
}
