/*
 * Gson maps one app entry of the main server response to this class: its identity, version
 * numbers, display texts, permission groups, intro images and several integer flags. Keys missing
 * from the JSON leave the field initializers in place, null for objects and -1 for ints, so -1
 * marks a number the server did not send. Some Java names differ from their keys: appVerUpFlag
 * maps appVerUPFlag and osvUpdateFlag maps OSVUpdateFlag.
 */
package com.ixvano.android.applicationmanager;

import android.os.Handler;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * アプリサーバへのレスポンスからアプリ情報を取得する(レスポンス情報 data部分)
 */
public class AppInfoServerResponseMainData {
    /**
     * アプリID
     */
    @SerializedName("aplId")
    String aplId = null;

    /**
     * アプリアイコンURL
     */
    @SerializedName("aplIcon")
    String aplIcon = null;

    /**
     * ダウンロードバージョン
     */
    @SerializedName("exaEntryVer")
    String exaEntryVer = null;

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
     * 権限情報
     */
    @SerializedName("permission")
    List<AppInfoServerResponseMainDataPermission> permission = null;

    /**
     * APKサイズ
     */
    @SerializedName("aplSize")
    int aplSize = -1;

    /**
     * パッケージ名
     */
    @SerializedName("packageName")
    String packageName = null;

    /**
     * バージョン名(APP表示用)
     */
    @SerializedName("versionName")
    String versionName = null;

    /**
     * バージョンコード(APP比較用)
     */
    @SerializedName("versionCode")
    int versionCode = -1;

    /**
     * イントロ情報
     */
    @SerializedName("intro")
    String intro = null;

    /**
     * バージョンアップ情報
     */
    @SerializedName("verupInfo")
    String verupInfo = null;

    /**
     * イントロ用画像URL
     */
    @SerializedName("aplImageFile")
    ArrayList<AppInfoServerResponseMainDataImageFile> aplImageFile = null;

    /**
     * バージョン
     */
    @SerializedName("appVersion")
    int appVersion = -1;

    /**
     * APP内容 簡易説明
     */
    @SerializedName("appSimple")
    String appSimple = null;

    /**
     * APP内容 全URL
     */
    @SerializedName("appAllUrl")
    String appAllUrl = null;

    /**
     * APP詳細 対応バージョンアップフラグ
     */
    @SerializedName("appVerUPFlag")
    int appVerUpFlag = -1;

    /**
     * サポート情報Text
     */
    @SerializedName("supportInfoText")
    String supportInfoText = null;

    /**
     * サポート情報URL
     */
    @SerializedName("supportInfoUrl")
    String supportInfoUrl = null;

    /**
     * 対象端末フラグ
     */
    @SerializedName("targettingFlg")
    int targettingFlg = -1;

    /**
     * インストール(実行)フラグ
     */
    @SerializedName("execFlg")
    int execFlg = -1;

    /**
     * インストール方法
     */
    @SerializedName("installTypeFlag")
    String installTypeFlag = null;

    /**
     * OSバージョンチェックフラグ
     */
    @SerializedName("OSVUpdateFlag")
    int osvUpdateFlag = -1;

    /**
     * URLからアイコン画像を取得してImageViewに設定する
     * @param handler ui thread handler
     * @param imageView イメージをセットするImageView
     */
    final void loadIcon(Handler handler, ImageView imageView) {
        LogUtil.start();
        // Passes the icon URL with no click listener. A null aplIcon makes the loader return
        // without downloading, and otherwise the image is set later on the handler's thread.
        AppInfoServerResponse.imageLoadFronUrl(handler, imageView, aplIcon, null);
        // Runs before the icon is shown, since the download continues on its own thread.
        LogUtil.end();
    }
}
