/*
 * Checks what HomeActivity sets up at start. That covers the wallpaper and its blurred background,
 * and a pager whose item 0 is settings with the home pages after it. It also covers the fixed
 * first two pages, the dock slots kept in Settings, the page dots, the interstitial schedule and
 * decodeBase64. The pages come from the static HomeActivity.appsList and the dock from stored
 * Settings values. The interstitial count comes from log lines that InterstitialAd.show writes
 * under the tag InterstitialAd.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.rennetec.wallpapertheme.iphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void installApps() {
        Device.installApps();
    }

    @Test
    public void startSetsWallpaperThenShowsBackgroundPagerAndDock() {
        HomeActivity activity = Device.start().get();

        // Only the latest toast is read, so "Loading..." must be the last toast shown during
        // start.
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        // The system wallpaper takes the bundled image, while the background view shows the
        // separate wallpaper_blur drawable; sameAs compares pixels.
        assertTrue(Device.systemWallpaper().sameAs(Device.bundled(R.drawable.wallpaper)));
        ImageView background = (ImageView) activity.findViewById(R.id.img_background);
        assertTrue(Device.shown(background).sameAs(Device.bundled(R.drawable.wallpaper_blur)));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pagerView);
        // There is one pager item per page map plus the settings item: with the four pages checked
        // below, that makes 5.
        assertEquals(HomeActivity.appsList.size() + 1, pager.getAdapter().getCount());
        // The pager opens on item 1, the first home page, not on settings.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Device.page(activity, 0) instanceof SettingsFragment);
        assertTrue(Device.page(activity, 1) instanceof HomeFragmentNew);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layer).getVisibility());
    }

    @Test
    public void fixedAppsFillPagesAAndBThenPagesOfSixteenAndTapStartsApp() {
        HomeActivity activity = Device.start().get();

        // Set equality means no other app may join page A, which holds only WhatsApp and Chrome,
        // or page B, which holds only Settings and YouTube.
        assertEquals(new HashSet<>(Arrays.asList("com.whatsapp", "com.android.chrome")),
                HomeActivity.appsList.get(0).keySet());
        assertEquals(new HashSet<>(Arrays.asList("com.android.settings", "com.google.android.youtube")),
                HomeActivity.appsList.get(1).keySet());
        // The four labelled apps, the others and the launcher itself: 25 = 16 + 9.
        assertEquals(4, HomeActivity.appsList.size());
        assertEquals(16, HomeActivity.appsList.get(2).size());
        assertEquals(9, HomeActivity.appsList.get(3).size());

        // Pager item 1 is appsList entry 0, one place later because of the settings item.
        Device.tap(Device.homeGrid(activity, 1), "WhatsApp");
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void firstRunStoresDefaultDockAndLaterStartKeepsStoredSlots() {
        ActivityController<HomeActivity> controller = Device.start();

        // These defaults are written on the first start. Slot three accepts either browser
        // package, and slots four and five hold intent actions rather than package names.
        assertEquals("com.android.dialer", Settings.getTaskOne(Device.context()));
        assertEquals("com.android.contacts", Settings.getTaskTwo(Device.context()));
        assertTrue(Arrays.asList("com.android.browser", "com.android.chrome").contains(Settings.getTaskThree(Device.context())));
        assertEquals(Intent.ACTION_WEB_SEARCH, Settings.getTaskFour(Device.context()));
        assertEquals("android.media.action.IMAGE_CAPTURE", Settings.getTaskFive(Device.context()));

        // The slot changes between runs; destroying the activity and starting a new one must keep
        // it instead of writing the defaults again.
        Settings.setTaskTwo("com.example.app05", Device.context());
        controller.pause().stop().destroy();
        HomeActivity activity = Device.start().get();
        assertEquals("com.example.app05", Settings.getTaskTwo(Device.context()));
        assertEquals("com.android.dialer", Settings.getTaskOne(Device.context()));
        // Contacts comes first in the app list, but the slot shows the stored app's own icon.
        View app = Device.cell((GridView) activity.findViewById(R.id.apps_list_window), "App 05");
        // assertSame needs the very same Drawable object, so the dock slot uses the icon already
        // loaded for the app's drawer cell.
        assertSame(((ImageView) app.findViewById(R.id.item_img)).getDrawable(),
                ((ImageView) activity.findViewById(R.id.taskbar_2)).getDrawable());
    }

    @Test
    public void dotsCountPagesFollowCurrentPageAndHideOnSettingsPage() {
        HomeActivity activity = Device.start().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pagerView);
        CircleIndicator dots = (CircleIndicator) activity.findViewById(R.id.indicator_default);

        // There is one dot per pager item, the settings item included.
        assertEquals(pager.getAdapter().getCount(), dots.getChildCount());
        assertTrue(dots.getChildAt(1).isSelected());
        // ViewPager reports the page change before setCurrentItem returns, so the dot selection
        // can be checked right away.
        pager.setCurrentItem(3);
        assertTrue(dots.getChildAt(3).isSelected());
        assertFalse(dots.getChildAt(1).isSelected());

        pager.setCurrentItem(0);
        // On the settings item the dots, the dock and imageSlide turn INVISIBLE rather than GONE,
        // so they keep their layout space.
        assertEquals(View.INVISIBLE, dots.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_layer).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageSlide).getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, dots.getVisibility());
    }

    @Test
    public void interstitialShowsAfterFiveResumesThenEverySeven() {
        ActivityController<HomeActivity> controller = Device.start();
        // Each entry is the running count of shown ads after one more pause and resume. The first
        // ad comes at index 4, the fifth pass, and the next at index 11, seven passes later.
        int[] shownAfter = new int[12];
        for (int i = 0; i < shownAfter.length; i++) {
            controller.pause().resume();
            shownAfter[i] = ShadowLog.getLogsForTag("InterstitialAd").size();
        }
        assertEquals("[0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2]", Arrays.toString(shownAfter));
    }

    @Test
    public void decodeBase64GivesImageOrNull() {
        // A 3 by 2 PNG is encoded to Base64 and must decode back to the same size.
        Bitmap image = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);

        Bitmap decoded = HomeActivity.decodeBase64(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        assertEquals(3, decoded.getWidth());
        assertEquals(2, decoded.getHeight());
        // Base64 of bytes that are not an image gives null rather than an exception.
        assertNull(HomeActivity.decodeBase64(Base64.encodeToString("no image".getBytes(), Base64.DEFAULT)));
    }
}
