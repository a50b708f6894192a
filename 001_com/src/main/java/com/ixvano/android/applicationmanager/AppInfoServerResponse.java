/*
 * Holds the outcome of one exchange with the app server: the HTTP status, a connection result, an
 * OpenID SDK detail code and up to three parsed JSON bodies (main, service info, delete history),
 * which package code fills through fields. Each pair of result-code and error-string getters reads
 * only its own body, so callers must use the pair that matches the request they sent. A static
 * helper downloads an image on a background thread and hands it to a Handler's thread, and the
 * data classes' icon and thumbnail loaders all go through it.
 */
package com.ixvano.android.applicationmanager;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.answers.R$1;

import java.io.InputStream;
import java.net.URL;

/**
 * アプリサーバからのレスポンス. Jsonのデータ構造に合わせて定義
 */
public class AppInfoServerResponse {
    /**
     * HTTPステータスコード未定義
     */
    static final int HTTP_STSTUS_UNKNOWN = -1;

    /**
     * HTTPステータスコード : OK
     */
    static final int HTTP_STSTUS_OK = 200;

    /**
     * HTTPステータスコード : リクエスト内容不正
     */
    static final int HTTP_STSTUS_400 = 400;

    /**
     * HTTPステータスコード : サーバ内部エラー
     */
    static final int HTTP_STSTUS_500 = 500;

    /**
     * アプリサーバ結果コード : 未定義
     */
    static final int APP_INFO_SERVE_RESULT_UNKNOWN = -1;

    /**
     * アプリサーバ結果コード : OK
     */
    static final int APP_INFO_SERVE_RESULT_OK = 0;

    /**
     * アプリサーバ結果コード : パラメータエラー
     */
    static final int APP_INFO_SERVE_RESULT_PARAMETER_ERR = 1001;

    /**
     * アプリサーバ結果コード : UA・有効期間エラー
     */
    static final int APP_INFO_SERVE_RESULT_UA_ERR = 1004;

    /**
     * アプリサーバ結果コード : 対象アプリなしエラー
     */
    static final int APP_INFO_SERVE_RESULT_NO_APP_ERR = 2001;

    /**
     * アプリサーバ結果コード : 非対象機種エラー
     */
    static final int APP_INFO_SERVE_RESULT_NOT_SUPPORT_ERR = 2002;

    /**
     * アプリサーバ結果コード : トライアル利用済エラー
     */
    static final int APP_INFO_SERVE_RESULT_TRIAL_END_ERR = 2003;

    /**
     * アプリサーバ結果コード : 非対応トライアルエラー
     */
    static final int APP_INFO_SERVE_RESULT_NOT_SUPPORT_TRIAL_ERR = 2004;

    /**
     * アプリサーバ結果コード : システムエラー
     */
    static final int APP_INFO_SERVE_RESULT_SYSTEM_ERR = 9999;

    /**
     * HTTPステータスコード
     */
    private int mHttpStatus = HTTP_STSTUS_UNKNOWN;

    /**
     * 接続結果
     */
    private AppInfoServerConnection.ConnectResult mConnectResult = AppInfoServerConnection.ConnectResult.INITIAL;

    /**
     * OpenId SDKのエラーコード
     */
    private int mOpenIdSdkDetailCode = APP_INFO_SERVE_RESULT_SYSTEM_ERR;

    /**
     * アプリサーバ応答
     */
    AppInfoServerResponseMain mAppInfoServerResponseMain = null;

    /**
     * サービス情報応答
     */
    AppInfoServerResponseServiceInfo mAppInfoServerResponseServiceInfo = null;

    /**
     * 履歴削除応答
     */
    AppInfoServerResponseDelHistory mAppInfoServerResponseDelHistory = null;

    /**
     * コンストラクタ
     * @param httpStatus http status code
     */
    AppInfoServerResponse(int httpStatus) {
        super();

        LogUtil.start(R$1.lastIndexOf(70, "") + httpStatus);
        // The other fields keep their defaults until their setters run: connection result INITIAL
        // and detail code SYSTEM_ERR (9999).
        this.mHttpStatus = httpStatus;

        LogUtil.end();
    }

    /**
     * HttpStatus設定
     * @param httpStatus set http status code
     */
    final void setHttpStatus(int httpStatus) {
        LogUtil.start(R$1.lastIndexOf(-15, "") + httpStatus);
        mHttpStatus = httpStatus;

        LogUtil.end();
    }

    /**
     * ConnectResult設定
     * @param connectResult connect result
     */
    final void setConnectResult(AppInfoServerConnection.ConnectResult connectResult) {
        LogUtil.start(com.crashlytics.android.R$1.split("", 6) + connectResult);
        mConnectResult = connectResult;

        LogUtil.end();
    }

    /**
     * OpenIdSdkDetailCode設定
     * @param openIdSdkDetailCode OpenId Sdk Detail Code
     */
    final void setOpenIdSdkDetailCode(int openIdSdkDetailCode) {
        LogUtil.start(com.crashlytics.android.R$1.split("", 99) + openIdSdkDetailCode);
        // Until this runs, the detail code reads as 9999, the same value as the server's
        // system-error result.
        mOpenIdSdkDetailCode = openIdSdkDetailCode;

        LogUtil.end();
    }

    /**
     * HttpStatus取得
     * @return http status code
     */
    final int getHttpStatus() {
        LogUtil.start();
        LogUtil.debug(R$1.lastIndexOf(6, "") + mHttpStatus);

        return mHttpStatus;
    }

    /**
     * ConnectResult取得
     * @return ConnectResult
     */
    final AppInfoServerConnection.ConnectResult getConnectResult() {
        LogUtil.start();
        LogUtil.debug(com.crashlytics.android.R$1.split("", 3) + mConnectResult);

        return mConnectResult;
    }

    /**
     * OpenIdSdkDetailCode取得
     * @return OpenId SDKのエラーコード
     */
    final int getOpenIdSdkDetailCode() {
        LogUtil.start();
        LogUtil.debug(R$1.lastIndexOf(5, "") + mOpenIdSdkDetailCode);

        return mOpenIdSdkDetailCode;
    }

    /**
     * レスポンスからアプリサーバからの結果コード取得
     * @return result code
     */
    final int getResultCode() {
        LogUtil.start();
        int resultCode = APP_INFO_SERVE_RESULT_UNKNOWN;
        // Both the body and its result text must be present. Otherwise the code stays UNKNOWN
        // (-1), which differs from OK (0) and from every server error code. Example: result "2001"
        // parses to 2001, which is NO_APP_ERR.
        if ((mAppInfoServerResponseMain != null) && (mAppInfoServerResponseMain.result != null)) {
            // Integer.parseInt throws NumberFormatException when result is not a decimal integer,
            // such as "" or "OK". Nothing in this method catches it.
            resultCode = Integer.parseInt(mAppInfoServerResponseMain.result);
        } else {
            LogUtil.warning(com.crashlytics.android.R$1.split("", 26));
        }
        LogUtil.debug(R$1.lastIndexOf(83, "") + resultCode);
        return resultCode;
    }

    /**
     * サーバから受け取ったエラーコードから対応したエラー文字列を返却する
     * @return エラーメッセージ
     */
    final String getServerErrorString() {
        LogUtil.start();
        // Starts with a fixed piece followed by the HTTP status, then appends the raw result text
        // with no separator. For example, status 400 with result "1001" gives text ending in
        // "4001001".
        String serverErrString = R$1.lastIndexOf(-83, "") + getHttpStatus();
        if ((mAppInfoServerResponseMain != null) && (mAppInfoServerResponseMain.result != null)) {
            serverErrString += "" + mAppInfoServerResponseMain.result;
        }
        serverErrString += "";
        LogUtil.debug(com.crashlytics.android.R$1.split("", 135) + serverErrString);
        return serverErrString;
    }

    /**
     * レスポンスからアプリサーバからの結果コードAppInfoServerResponseServiceInfo用取得
     * @return result code
     */
    final int getResultCodeServiceInfo() {
        LogUtil.start();
        int resultCode = APP_INFO_SERVE_RESULT_UNKNOWN;
        // Follows the same rule as getResultCode but reads only the service-info body. A response
        // that holds only the main body yields -1 here.
        if ((mAppInfoServerResponseServiceInfo != null) && (mAppInfoServerResponseServiceInfo.result != null)) {
            resultCode = Integer.parseInt(mAppInfoServerResponseServiceInfo.result);
        } else {
            LogUtil.warning(R$1.lastIndexOf(132, ""));
        }
        LogUtil.debug(com.crashlytics.android.R$1.split("", 196) + resultCode);
        return resultCode;
    }

    /**
     * サーバから受け取ったエラーコードから対応したエラー文字列を返却する 用AppInfoServerResponseServiceInfo用
     * @return エラーメッセージ
     */
    final String getServerErrorStringServiceInfo() {
        LogUtil.start();
        // Same layout as getServerErrorString, but the appended result comes from the service-info
        // body.
        String serverErrString = R$1.lastIndexOf(6, "") + getHttpStatus();
        if ((mAppInfoServerResponseServiceInfo != null) && (mAppInfoServerResponseServiceInfo.result != null)) {
            serverErrString += "" + mAppInfoServerResponseServiceInfo.result;
        }
        serverErrString += "";
        LogUtil.debug(com.crashlytics.android.R$1.split("", 1) + serverErrString);
        return serverErrString;
    }

    /**
     * レスポンスからアプリサーバからの結果コードDelHistory用取得
     * @return result code
     */
    final int getResultCodeDelHistory() {
        LogUtil.start();
        int resultCode = APP_INFO_SERVE_RESULT_UNKNOWN;
        // Reads only the delete-history body. If that body is absent or has no result, the code is
        // -1. Non-numeric text throws from parseInt.
        if ((mAppInfoServerResponseDelHistory != null) && (mAppInfoServerResponseDelHistory.result != null)) {
            resultCode = Integer.parseInt(mAppInfoServerResponseDelHistory.result);
        } else {
            LogUtil.warning(R$1.lastIndexOf(78, ""));
        }
        LogUtil.debug(com.crashlytics.android.R$1.split("", 5) + resultCode);
        return resultCode;
    }

    /**
     * サーバから受け取ったエラーコードから対応したエラー文字列を返却する 用AppInfoServerResponseDelHistory用
     * @return エラーメッセージ
     */
    final String getServerErrorStringDelHistory() {
        LogUtil.start();
        // The status is followed directly by the delete-history result, if there is one. With no
        // body, the text ends at the status, for example "...500".
        String serverErrString = R$1.lastIndexOf(86, "") + getHttpStatus();
        if ((mAppInfoServerResponseDelHistory != null) && (mAppInfoServerResponseDelHistory.result != null)) {
            serverErrString += "" + mAppInfoServerResponseDelHistory.result;
        }
        serverErrString += "";
        LogUtil.debug(com.crashlytics.android.R$1.split("", -61) + serverErrString);
        return serverErrString;
    }

    /**
     * URLより画像を取得してImageViewに設定する
     * 引数にonClickListenerも指定可能。
     * @param handler ui thread handler
     * @param imageView イメージをセットするImageView
     * @param imageUrl イメージ取得URL
     * @param onClickListener click listener to set. もしnullを渡すと登録しない。
     */
    synchronized static void imageLoadFronUrl(
            final Handler handler,
            final ImageView imageView,
            String imageUrl,
            final View.OnClickListener onClickListener) {
        LogUtil.start();

        // Each null argument ends the call after a debug log. No thread is started and the view is
        // not touched.
        if (handler == null) {
            LogUtil.debug(R$1.lastIndexOf(-65, ""));
            return;
        }

        if (imageView == null) {
            LogUtil.debug(com.crashlytics.android.R$1.split("", 459));
            return;
        }

        if (imageUrl == null) {
            LogUtil.debug(com.crashlytics.android.R$1.split("", 31));
            return;
        }

        // The background thread reads the URL through this final local.
        final String url = imageUrl;
        // Each call starts a new plain thread, so network I/O stays off the caller's thread. The
        // method returns before the image arrives. The static synchronized lock covers only the
        // start of the thread, not the download.
        new Thread() {
            @Override
            public void run() {
                try {
                    URL get = new URL(url);
                    // A malformed URL or a network failure throws here and goes to the catch
                    // below.
                    InputStream is = get.openStream();
                    final Drawable drawable = Drawable.createFromStream(is, R$1.lastIndexOf(1147, ""));
                    is.close();
                    // Views may only be changed on the thread that owns them. The drawable is
                    // therefore posted to the caller's handler, which must run on that thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // メインスレッドのhandleから再描画を実施。
                            // 一度空(null)を設定することでViewのサイズをリセットする。
                            imageView.setImageDrawable(null);
                            imageView.setImageDrawable(drawable);

                            if (onClickListener != null) {
                                // The listener and touch delegate are added only after the
                                // drawable is set, so the hit rectangle reflects the view as it
                                // stands then.
                                imageView.setOnClickListener(onClickListener);
                                // 押下領域を自分で設定する。
                                Rect bounds = new Rect();
                                // getHitRect gives the view's bounds in its parent's coordinates,
                                // which a TouchDelegate installed on the parent expects.
                                imageView.getHitRect(bounds);
                                TouchDelegate touchDelegate = new TouchDelegate(bounds, imageView
                                );
                                // imageViewが含まれているViewで変更する。
                                View parentView = (View) imageView.getParent();
                                // The parent must be a View for this cast. A parent holds one
                                // TouchDelegate, so a later call replaces the one set here.
                                parentView.setTouchDelegate(touchDelegate);
                            }
                        }
                    });

                } catch (Exception e) {
                    // Failures are only logged, and the ImageView keeps whatever it already
                    // showed.
                    LogUtil.error("", e);
                }
            }
        }.start();

        // Logged as soon as the thread starts, before the download finishes.
        LogUtil.end();
    }
}
