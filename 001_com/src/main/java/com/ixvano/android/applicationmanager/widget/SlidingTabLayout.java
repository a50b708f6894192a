/*
 * Builds a horizontally scrollable row of text tabs from a ViewPager's adapter and keeps them in
 * step with the pager both ways. A tab click sets the pager's current item, and a page-change
 * listener moves the selection and the underline. setViewPager must run after the pager has its
 * adapter, because the tabs are created once from the adapter's count and titles. The inner strip
 * holds the tabs and draws the bar, using the paint that setIndicatorColor changes.
 */
package com.ixvano.android.applicationmanager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one for each page of a view pager, with a bar under the selected one. Tapping a tab
 * opens its page; paging moves the bar.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip strip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the strip to the full width, which the tabs' equal weights then
        // divide.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Sets the colour of the bar under the selected tab. */
    public void setIndicatorColor(int color) {
        strip.paint.setColor(color);
        strip.invalidate();
    }

    /** Shows one tab for each page of the pager's adapter. */
    public void setViewPager(ViewPager pager) {
        // Old tabs are removed first, so calling this again rebuilds the row rather than appending
        // to it.
        strip.removeAllViews();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                strip.select(position);
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs, and the bar then draws nothing because there is
        // no child to underline.
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp in pixels, for example 24 on a screen of density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share: three tabs in 1080 pixels
            // get 360 each.
            strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        strip.select(pager.getCurrentItem());
    }

    /** The tabs side by side, with the bar drawn under the selected one. */
    private static final class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        private int selected;

        TabStrip(Context context) {
            super(context);
            // LinearLayout normally skips onDraw; without this line the bar would never be
            // painted.
            setWillNotDraw(false);
            paint.setColor(0xFF000000);
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            if (tab != null) {
                // The bar is 3 dp tall at the bottom edge: at density 2 the rect spans from
                // height-6 to height under the selected tab.
                int height = (int) (3 * getResources().getDisplayMetrics().density);
                canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), paint);
            }
        }
    }
}
