/*
 * A ScrollView that reports each change in scroll position to one optional listener, passing
 * itself along with the new and old offsets so that a single listener can tell several views
 * apart.
 */
package com.ixvano.android.applicationmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DetailApplicationScrollView extends ScrollView {

    public interface ScrollChangedListener {
        void onScrollChanged(DetailApplicationScrollView view, int l, int t, int oldl, int oldt);
    }

    private ScrollChangedListener scrollChangedListener;

    /**
     * Only this constructor clears the listener explicitly, and the others leave the field at its
     * default of null, which behaves the same.
     */
    public DetailApplicationScrollView(Context context) {
        super(context);
        scrollChangedListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScrollChangedListener(ScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    public DetailApplicationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailApplicationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
