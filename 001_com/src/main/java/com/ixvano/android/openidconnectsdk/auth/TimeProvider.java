package com.ixvano.android.openidconnectsdk.auth;

/**
 * システムタイマーの現在値を提供するインターフェース
 */
interface TimeProvider {
    /**
     * 現在値を取得する
     * @return システムタイマーの現在値
     */
    long getTimeMillis();
}
