package com.ixvano.android.applicationmanager.util;

/**
 * タスク完了を伝えるインターフェース
 */
public interface CompletedCallBack<T> {

    /**
     * タスク完了時に呼び出されるメソッド
     */
    void onCompleted(Object data);

    void onCancelled(Object data);
}
