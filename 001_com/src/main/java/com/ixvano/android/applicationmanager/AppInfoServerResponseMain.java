package com.ixvano.android.applicationmanager;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * アプリサーバへのレスポンスからアプリ情報を取得する(レスポンス情報)
 */
public class AppInfoServerResponseMain {

    /**
     * 結果コード
     */
    @SerializedName("result")
    String result = null;

    /**
     * レスポンス
     */
    @SerializedName("data")
    List<AppInfoServerResponseMainData> data = null;
}
