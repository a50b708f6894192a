package com.ixvano.android.applicationmanager.util;

/**
 * 電話機能のハンドリングリスナー
 */


public interface AppManagerPhoneServiceListener {

    /**
     * 電話機能の状態変更を通知する
     * @param inService 電話機能が有効 ? true : false
     */
    void onPhoneServiceChanged(boolean inService);

    /** The name the application manager calls. */
    default void onPhoneServiceStateChanged(boolean inService) {
        onPhoneServiceChanged(inService);
    }
}
