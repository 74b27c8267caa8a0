/*
 * Drives the app drawer of a started HomeActivity with Device's apps. It covers opening the drawer
 * from the slide handle, starting apps, filtering by the search field, web search, uninstall by
 * long press, choosing an app for a dock slot and key handling. The drawer closes only after
 * posted work runs, so tests advance the main looper 400 ms with Device.idle before checking that
 * it is gone.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetec.wallpapertheme.iphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private HomeActivity activity;
    private View drawer;
    private GridView grid;
    private EditText search;

    @Before
    public void start() {
        Device.installApps();
        activity = Device.start().get();
        drawer = activity.findViewById(R.id.mainLinear_layout);
        grid = (GridView) activity.findViewById(R.id.apps_list_window);
        search = (EditText) activity.findViewById(R.id.search_field);
    }

    private static KeyEvent down(int keyCode) {
        // A bare key-down with no repeat or meta state, which is enough for handlers that read
        // only the key code.
        return new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
    }

    @Test
    public void slideHandleOpensDrawerOfAllAppsAndTapStartsAppAndClosesIt() {
        assertEquals(View.GONE, drawer.getVisibility());
        activity.findViewById(R.id.imageSlide).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(HomeActivity.apps.size(), grid.getAdapter().getCount());

        // app 1 matches App 10 to App 19 as a prefix in any case, so App 12 is still in the
        // filtered grid.
        search.setText("app 1");
        Device.tap(grid, "App 12");
        assertEquals("com.example.app12", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // Starting an app clears the search, which restores the full list while the drawer is
        // still showing.
        assertEquals("", search.getText().toString());
        assertEquals(HomeActivity.apps.size(), grid.getAdapter().getCount());
        // The drawer is still visible right after the tap and is gone only once the posted close
        // has run.
        assertEquals(View.VISIBLE, drawer.getVisibility());
        Device.idle(400);
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void searchKeepsLabelsStartingWithTextInAnyCaseAndRowSearchesWeb() {
        TextView row = (TextView) activity.findViewById(R.id.textViewGoogleSearch);
        activity.findViewById(R.id.imageSlide).performClick();

        search.setText("cA");
        // Of the installed labels, only Camera begins with ca in any case, so one cell is left.
        assertEquals(1, grid.getAdapter().getCount());
        // position throws when Camera is missing, so this line is itself an assertion.
        Device.position(grid, "Camera");
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(" cA", row.getText().toString());

        row.performClick();
        Intent webSearch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, webSearch.getAction());
        // Here the query travels in SearchManager.QUERY, unlike the dock's web search, which uses
        // an extra named word.
        assertEquals("cA", webSearch.getStringExtra(SearchManager.QUERY));

        search.setText("");
        assertEquals(HomeActivity.apps.size(), grid.getAdapter().getCount());
        assertEquals(View.GONE, row.getVisibility());

        // The shadow InputMethodManager records whether the soft keyboard is shown: a click on the
        // field shows it and Enter hides it.
        search.performClick();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        search.dispatchKeyEvent(down(KeyEvent.KEYCODE_ENTER));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // The field can still be typed into after Enter.
        search.performClick();
        assertTrue(search.onCheckIsTextEditor());
    }

    @Test
    public void longPressAsksUninstallForResultAndOnlyOkReloads() {
        activity.findViewById(R.id.imageSlide).performClick();
        int before = grid.getAdapter().getCount();

        // The drawer's long press requests uninstall for a result. A home page instead sends
        // ACTION_DELETE without waiting for one.
        Device.longPress(grid, "App 07");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.intent.getAction());
        assertEquals(Uri.parse("package:com.example.app07"), request.intent.getData());
        assertEquals(HomeActivity.UNINSTALL_REQUEST_CODE, request.requestCode);

        // The package is removed before either result, so the cancel case shows that a vanished
        // package alone doesn't reload the list.
        shadowOf(activity.getPackageManager()).deletePackage("com.example.app07");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, grid.getAdapter().getCount());
        // Only RESULT_OK reloads, after which App 07 is gone from the count.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(before - 1, grid.getAdapter().getCount());
    }

    @Test
    public void longPressOnDockSlotPicksNextTappedAppForIt() {
        ImageView slot = (ImageView) activity.findViewById(R.id.taskbar_3);
        TextView title = (TextView) activity.findViewById(R.id.title);

        // true means a long-click listener consumed the press. That listener opens the drawer and
        // shows the picking title.
        assertTrue(slot.performLongClick());
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());

        // The cell is taken before the tap so its icon can be compared by identity with the
        // slot's.
        View cell = Device.cell(grid, "App 05");
        Device.tap(grid, "App 05");
        assertEquals("com.example.app05", Settings.getTaskThree(activity));
        // The slot holds the very Drawable the drawer cell shows, not a copy.
        assertSame(((ImageView) cell.findViewById(R.id.item_img)).getDrawable(), slot.getDrawable());
        assertEquals(View.GONE, title.getVisibility());
        Device.idle(400);
        assertEquals(View.GONE, drawer.getVisibility());

        // Picking mode has ended: the next tap in the drawer starts the app instead.
        activity.findViewById(R.id.imageSlide).performClick();
        Device.tap(grid, "App 06");
        // Slot 3 keeps App 05, so the second tap assigned nothing.
        assertEquals("com.example.app05", Settings.getTaskThree(activity));
        assertEquals("com.example.app06", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void systemKeysCloseDrawerThenReturnToFirstHomePageAndOtherKeysAreConsumed() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pagerView);
        // Any page but 1 works here, so Back can be seen leaving the page unchanged and Home
        // moving it.
        pager.setCurrentItem(3);
        activity.findViewById(R.id.imageSlide).performClick();

        // Back isn't consumed, yet it still closes the drawer and doesn't change the page.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, down(KeyEvent.KEYCODE_BACK)));
        Device.idle(400);
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(3, pager.getCurrentItem());

        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_HOME, down(KeyEvent.KEYCODE_HOME)));
        // Home brings the pager to item 1, the first home page after the settings page at 0.
        assertEquals(1, pager.getCurrentItem());

        // Other keys, volume included, are consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, down(KeyEvent.KEYCODE_A)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down(KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
