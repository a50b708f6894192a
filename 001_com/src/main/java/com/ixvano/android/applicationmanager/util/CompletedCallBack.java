package com.ixvano.android.applicationmanager.util;

/**
 * タスク完了を伝えるインターフェース
 */
public interface CompletedCallBack<T> {

    /**
     * タスク完了時に呼び出されるメソッド
     */
    void onCompleteDeleteItems(T data);

    /**
     * タスク中断時に呼び出されるメソッド
     */
    void onAnimationsFinished(T data);

    /** Progress of the tasks in percent; implementers that show none ignore it. */
    default void onProgressTick(int percent) {
    }
}
