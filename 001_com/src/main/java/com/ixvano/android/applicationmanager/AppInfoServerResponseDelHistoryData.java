package com.ixvano.android.applicationmanager;

import com.google.gson.annotations.SerializedName;

/**
 * アプリサーバへのレスポンスからアプリ情報を取得する(レスポンス情報 data部分)
 */
public class AppInfoServerResponseDelHistoryData {

    /**
     * 結果
     */
    @SerializedName("result")
    String result = null;

    /**
     * アプリID
     */
    @SerializedName("aplId")
    String aplId = null;

    /**
     * メッセージ
     */
    @SerializedName("msg")
    String msg = null;
}
