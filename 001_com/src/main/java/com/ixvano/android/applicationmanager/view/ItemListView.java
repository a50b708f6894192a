/*
 * A ListView that acts as its own scroll listener, so it can track whether the user is dragging,
 * ignore all touches while disabled, and pass every scroll callback on to one outside listener.
 * Each constructor registers the view as its own scroll listener. onScrollStateChanged updates the
 * scrolling flag before forwarding the event, and dispatchTouchEvent checks the flag set by
 * setTouchEnabled.
 */
package com.ixvano.android.applicationmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * スクロール状態、タッチ受付の制御ができるようにListViewを拡張したもの。
 */
public class ItemListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Read by isScrolling; only the scroll-state callback changes it.
     */
    private boolean scrolling = false;

    private boolean touchEnabled = true;

    /**
     * Outside listener that gets each scroll callback after this view has handled it; null means
     * no one is told.
     */
    private OnScrollListener scrollListener = null;

    /**
     * コンストラクタ
     *
     * @param context Context
     */
    public ItemListView(final Context context) {
        super(context);
        // The list keeps only one scroll listener, so calling setOnScrollListener from outside
        // would replace this registration and stop the state tracking; callers use
        // setOnScrollListenerToScreen instead.
        this.setOnScrollListener(this);
    }

    /**
     * コンストラクタ
     *
     * @param context Context
     * @param attrs   パラメータ
     */
    public ItemListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(this);
    }

    /**
     * コンストラクタ
     *
     * @param context      Context
     * @param attrs        パラメータ
     * @param defStyleAttr スタイル
     */
    public ItemListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnScrollListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (!this.touchEnabled) {
            // Returning true marks the event as consumed, so neither the list nor its children
            // receive it while touch is off.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * スクロール状態取得
     *
     * @return 真：動作中、偽：静止中
     */
    public boolean isScrolling() {
        return this.scrolling;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(absListView, i, i1, i2);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                this.scrolling = false;
                break;

            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                this.scrolling = true;
                break;

            // A fling keeps the current value, so a drag that turns into a fling still reports
            // true until the list reaches idle.
            default:
                break;
        }

        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    /**
     * リスナー登録
     * setOnScrollListener()は内部処理で使用しているために、別のメソッドに
     *
     * @param onScrollListener -> リスナー
     */
    public void setOnScrollListenerToScreen(final OnScrollListener onScrollListener) {
        // Passing null stops the forwarding; scroll-state tracking carries on either way.
        this.scrollListener = onScrollListener;
    }

    /**
     * リストのTouchEventの受付状況を変更する。
     * 大本のListViewのonTouchのイベントを消費する。
     *
     * @param enabled true:通常スクロール、false:スクロールなし
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }
}
