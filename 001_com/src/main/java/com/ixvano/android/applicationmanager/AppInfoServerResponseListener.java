package com.ixvano.android.applicationmanager;

/**
 * アプリサーバからのレスポンス受信リスナ
 */
interface  AppInfoServerResponseListener {
    /**
     * レスポンス受信時
     *
     * @param appInfoServerResponse APP情報サーバからの受信情報
     * @see AppInfoServerResponse
     */
    public void onResponse(AppInfoServerResponse appInfoServerResponse);
}
