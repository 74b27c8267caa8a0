/*
 * Tests the settings page, pager item 0: choosing a wallpaper image through ACTION_GET_CONTENT,
 * falling back when the stored image can't be read, and picking a page transition from the style
 * dialog. Each test starts from the same setup, and leaveAndComeBack repeats the leave-and-return
 * lifecycle so that start-up work runs again. Wallpaper state is read back from Settings, the
 * preview and background views, and the system wallpaper.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.rennetec.wallpapertheme.iphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    /**
     * JUnit makes a new instance for each test, so these fields are set afresh by start and are
     * never shared between tests.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        Device.installApps();
        controller = Device.start();
        activity = controller.get();
        pager = (ViewPager) activity.findViewById(R.id.pagerView);
        // Each test begins on the settings item, whose fragment view holds the buttons and preview
        // used below.
        pager.setCurrentItem(0);
        Device.idle(0);
    }

    /**
     * Pause, stop, restart and then resume, the same order the system uses when the launcher comes
     * back to the front.
     */
    private void leaveAndComeBack() {
        controller.pause().stop().restart();
        controller.resume();
        Device.idle(0);
    }

    @Test
    public void chosenImageIsStoredAndUsedAsWallpaperAndBlurredBackground() throws Exception {
        ImageView preview = (ImageView) Device.page(activity, 0).getView().findViewById(R.id.settings_preview);
        ImageView background = (ImageView) activity.findViewById(R.id.img_background);
        Bitmap bundled = Device.bundled(R.drawable.wallpaper);
        assertTrue(Device.shown(preview).sameAs(bundled));

        // A 40 by 30 red image, saved to the cache dir, differs from the bundled wallpaper, so
        // sameAs can tell the two apart.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "chosen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Device.page(activity, 0).getView().findViewById(R.id.button_wallpaper).performClick();
        // The button must start an activity for a result, or getNextStartedActivityForResult gives
        // nothing.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // The picker covers the launcher, then hands back the image: the result comes after
        // onStart and before onResume.
        controller.pause().stop().restart();
        // The result carries a file URI pointing at the saved PNG.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        controller.resume();
        Device.idle(0);
        assertNotNull(Settings.getBackgroundImagePath(activity));
        assertTrue(Device.shown(preview).sameAs(image));
        // A width of 40 ties the background to the chosen image; only its size is checked, not its
        // blurred pixels.
        assertEquals(40, Device.shown(background).getWidth());
        // Right after the choice the system wallpaper is still the bundled one; it changes only
        // after the next leave and return.
        assertTrue(Device.systemWallpaper().sameAs(bundled));

        leaveAndComeBack();
        assertTrue(Device.systemWallpaper().sameAs(image));
    }

    @Test
    public void unreadableStoredImageFallsBackToBundledWallpaper() throws Exception {
        File file = new File(activity.getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not an image".getBytes());
        }
        // The stored path points at bytes that are not an image, so at the next return the
        // wallpaper, preview and background all use the bundled drawables.
        Settings.setBackgroundImagePath(file.getAbsolutePath(), activity);

        leaveAndComeBack();
        ImageView preview = (ImageView) Device.page(activity, 0).getView().findViewById(R.id.settings_preview);
        ImageView background = (ImageView) activity.findViewById(R.id.img_background);
        assertTrue(Device.systemWallpaper().sameAs(Device.bundled(R.drawable.wallpaper)));
        assertTrue(Device.shown(preview).sameAs(Device.bundled(R.drawable.wallpaper)));
        assertTrue(Device.shown(background).sameAs(Device.bundled(R.drawable.wallpaper_blur)));
    }

    @Test
    public void styleDialogSetsChosenTransformerAndToastsItsName() throws Exception {
        Device.page(activity, 0).getView().findViewById(R.id.button_style).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists 16 transitions.
        assertEquals(16, dialog.getListView().getAdapter().getCount());

        // Item 5, the sixth entry, is the cube-in transition.
        shadowOf(dialog).clickOnItem(5);
        // Support ViewPager has no getter for its transformer, so the test reads the private field
        // by reflection.
        Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
        transformer.setAccessible(true);
        assertTrue(transformer.get(pager) instanceof CubeInTransformer);
        assertEquals("Cube In Transformer", ShadowToast.getTextOfLatestToast());
    }
}
