/*
 * Keeps a row of round white dots in step with a ViewPager. setViewPager rebuilds one dot per
 * adapter page and subscribes to page changes, and onPageSelected then fades every dot but the
 * current one. The scroll callbacks are empty, so the highlight changes only when a page is
 * selected, not while dragging.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot a page of the pager's adapter; the dot of the current page is selected, drawn opaque,
 * the others faded.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called again after each rebuild of the pages, so the dots follow the new page count.
     */
    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager, so a replaced pager no longer moves these dots and a
        // repeated call on the same pager doesn't add this listener twice.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        // Dropping the old dots first makes the dot count equal the adapter's current count rather
        // than adding to it.
        removeAllViews();
        // 8 dp in pixels, e.g. 16 px at density 2.0. Half of that on each side puts one dot-width
        // between neighbours.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
        // No page-change event fires for the page already showing, so its dot is highlighted here
        // directly.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.setSelected(i == position);
            dot.setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
