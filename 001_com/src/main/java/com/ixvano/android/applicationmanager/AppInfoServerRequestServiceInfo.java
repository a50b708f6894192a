/*
 * Builds the request text for a service-information query from an optional application ID and
 * package name. The constructor stores both values, and the toRequestString override of
 * AppInfoServerRequest wraps each non-null value between its own fixed pieces, inside a fixed
 * opening and closing piece.
 */
package com.ixvano.android.applicationmanager;

import com.crashlytics.android.R$1;

/**
 * アプリサーバへのレスポンスからアプリ情報を取得する(リクエスト情報)
 */
public class AppInfoServerRequestServiceInfo extends AppInfoServerRequest {

    /**
     * application ID
     */
    String appId = null;

    /**
     * package name
     */
    String packageName = null;

    /**
     * コンストラクタ
     * @param appId application ID
     * @param packageName package name
     */
    AppInfoServerRequestServiceInfo(String appId, String packageName) {
        LogUtil.start(R$1.split("", 127) + appId
                + com.crashlytics.android.answers.R$1.lastIndexOf(6, "") + packageName);

        this.appId = appId;
        this.packageName = packageName;

        LogUtil.end();
    }

    /**
     * リクエスト文字列作成
     *
     * @return リクエスト文字列
     */
    @Override
    final String toRequestString() {
        LogUtil.start();
        StringBuffer sb = new StringBuffer();
        sb.append(R$1.split("", 37));
        // A null value drops its whole segment, delimiters included, instead of writing a null.
        // With both values null, only the opening and closing pieces remain.
        if (appId != null)
            sb.append(R$1.split("", 6) + appId + R$1.split("", 5));
        if (packageName != null)
            sb.append(R$1.split("", 3) + packageName
                    + com.crashlytics.android.answers.R$1.lastIndexOf(165, ""));
        sb.append(com.crashlytics.android.answers.R$1.lastIndexOf(93, ""));

        LogUtil.debug(sb.toString());
        return sb.toString();
    }
}
