/*
 * A ListView that registers itself as its own scroll listener, tracks whether the user is dragging
 * and relays every scroll callback to a second listener supplied by the screen. Because the view
 * fills its own OnScrollListener slot, screens must call setOnScrollListenerToScreen instead of
 * setOnScrollListener, or they would replace the tracking. Touch input can also be switched off as
 * a whole.
 */
package com.ixvano.android.applicationmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class ItemListView extends ListView implements AbsListView.OnScrollListener {
    private boolean scrolling = false;
    private boolean touchEnabled = true;
    private AbsListView.OnScrollListener screenScrollListener = null;
    
    public boolean isScrolling() {
        return scrolling;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When touch is disabled, the event is reported as consumed without reaching the list or
        // its children, so taps and drags are ignored.
        return touchEnabled ? super.dispatchTouchEvent(ev) : true;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (screenScrollListener != null) {
            screenScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState){
            case SCROLL_STATE_IDLE:
                scrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                scrolling = true;
                break;
            // A fling leaves the flag as it was, so it stays true from the drag before it until
            // the list goes idle.
            case SCROLL_STATE_FLING:
                break;
        }
        if (screenScrollListener != null) {
            screenScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
    
    public void setOnScrollListenerToScreen(AbsListView.OnScrollListener listener) {
        screenScrollListener = listener;
    }
    
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }
    
    public ItemListView(Context context) {
        super(context);
        this.setOnScrollListener(this);
    }
    
    public ItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(this);
    }
    
    public ItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnScrollListener(this);
    }
}
