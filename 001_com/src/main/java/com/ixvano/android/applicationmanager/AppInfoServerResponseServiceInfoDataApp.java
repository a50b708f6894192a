/*
 * Gson maps one app entry inside a service to this class: package name, app ID, name, provider and
 * icon URL. parentFlag stays -1 when the JSON omits it, which differs from both the FLAG_OFF (0)
 * and FLAG_ON (1) constants defined here.
 */
package com.ixvano.android.applicationmanager;

import android.os.Handler;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;

/**
 * アプリサーバへのレスポンスからアプリ情報を取得する(レスポンス情報 data->app部分)
 */

public class AppInfoServerResponseServiceInfoDataApp {

    /**
     * 親アプリパッケージ識別フラグ
     */
    @SerializedName("parentFlag")
    int parentFlag = -1;

    /**
     * パッケージ名
     */
    @SerializedName("packageName")
    String packageName = null;

    /**
     * アプリID
     */
    @SerializedName("aplId")
    String aplId = null;

    /**
     * アプリ名
     */
    @SerializedName("aplName")
    String aplName = null;

    /**
     * 企業名(提供元)
     */
    @SerializedName("companyName")
    String companyName = null;

    /**
     * アプリアイコンURL
     */
    @SerializedName("aplIcon")
    String aplIcon = null;

    /**
     * フラグ値：OFF
     */
    static final int FLAG_OFF = 0;
    /**
     * フラグ値：ON
     */
    static final int FLAG_ON = 1;
    /**
     * URLからアイコン画像を取得してImageViewに設定する
     * @param handler ui thread handler
     * @param imageView イメージをセットするImageView
     */
    final void loadIcon(Handler handler, ImageView imageView) {
        LogUtil.start();
        // Loading is asynchronous: this returns at once, and the icon appears only when the
        // handler runs the posted task. A null aplIcon leaves the view unchanged.
        AppInfoServerResponse.imageLoadFronUrl(handler, imageView, aplIcon, null);
        LogUtil.end();
    }
}
