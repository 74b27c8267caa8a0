/*
 * Checks the five dock slots after a first start with default settings. Taps start the stored apps
 * or actions. A slot whose stored package is missing falls back to a fixed intent, or to a toast
 * when nothing answers that intent.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.rennetec.wallpapertheme.iphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DockTest {

    private HomeActivity activity;

    @Before
    public void start() {
        Device.installApps();
        activity = Device.start().get();
    }

    private Intent tap(int slot) {
        activity.findViewById(slot).performClick();
        // The next intent Robolectric recorded as started, or null when none was.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tapsStartStoredAppsAndActions() {
        // Taps slots 1, 2, 4 and 5 with their first-run values; slot 3 isn't tapped here.
        assertEquals("com.android.dialer", tap(R.id.taskbar_1).getComponent().getPackageName());
        assertEquals("com.android.contacts", tap(R.id.taskbar_2).getComponent().getPackageName());
        Intent webSearch = tap(R.id.taskbar_4);
        assertEquals(Intent.ACTION_WEB_SEARCH, webSearch.getAction());
        assertEquals("search", webSearch.getStringExtra("word"));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, tap(R.id.taskbar_5).getAction());
    }

    @Test
    public void slotsWhoseAppIsGoneFallBack() {
        // apply updates the in-memory values at once, so the taps below already read these values.
        Settings.setTaskTwo("com.example.gone", activity);
        Settings.setTaskThree("com.example.gone", activity);
        Settings.setTaskFour("com.example.app03", activity);
        Settings.setTaskFive("com.example.gone", activity);

        Intent contacts = tap(R.id.taskbar_2);
        assertEquals(Intent.ACTION_VIEW, contacts.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, contacts.getData());
        // Slot 3 with a missing app opens a store web page for a fixed package instead.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.android.chrome"), tap(R.id.taskbar_3).getData());

        // As on a device, an intent that no activity answers fails to start.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("com.example.app03", tap(R.id.taskbar_4).getComponent().getPackageName());
        // Slot 5's fallback intent has no activity to answer it, so nothing starts and a toast
        // reports the failure.
        assertEquals(null, tap(R.id.taskbar_5));
        assertEquals("Application not found", ShadowToast.getTextOfLatestToast());
    }
}
