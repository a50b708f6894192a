/*
 * Gson maps one service entry of the service-info response to this class: its ID, name,
 * descriptive texts, icon URL and the list of apps it contains. JSON keys that are absent leave
 * the fields null.
 */
package com.ixvano.android.applicationmanager;

import android.os.Handler;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * アプリサーバへのレスポンスからアプリ情報を取得する(レスポンス情報 data部分)
 */
public class AppInfoServerResponseServiceInfoData {

    /**
     * サービスID
     */
    @SerializedName("serviceId")
    String serviceId = null;

    /**
     * サービス名称
     */
    @SerializedName("serviceName")
    String serviceName = null;

    /**
     * サービス解説文
     */
    @SerializedName("serviceTypeText")
    String serviceTypeText = null;

    /**
     * サービス一覧用アイコンURL
     */
    @SerializedName("serviceIcon")
    String serviceIcon = null;

    /**
     * サービス内容 簡易説明
     */
    @SerializedName("serviceSimple")
    String serviceSimple = null;

    /**
     * APP情報
     */
    @SerializedName("appData")
    List<AppInfoServerResponseServiceInfoDataApp> appData = null;

    /**
     * URLからアイコン画像を取得してImageViewに設定する
     * @param handler ui thread handler
     * @param imageView イメージをセットするImageView
     */
    final void loadIcon(Handler handler, ImageView imageView) {
        LogUtil.start();
        // Loads the service's own icon, not any app's. A null serviceIcon skips the download, so
        // nothing is shown.
        AppInfoServerResponse.imageLoadFronUrl(handler, imageView, serviceIcon, null);
        LogUtil.end();
    }
}
