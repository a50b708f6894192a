/*
 * Holds the application and user IDs of a download-history deletion request and writes the request
 * as an XML string. toXml joins a decoded header, the application ID between decoded tags, and a
 * decoded footer.
 */
package com.ixvano.android.applicationmanager.server;

import LiteralStrings.StringCipher;
import MiscLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * <pre>
 * ダウンロード履歴削除要求を格納するクラス。
 * </pre>
 */
public class AppInfoServerRequestDelDownloadHistory extends AppInfoServerRequest {

    /** アプリケーションID */
    public String appId = null;
    /**
     * Stored and logged by the constructor, but toXml does not write it.
     */
    public String userId = null;

    /**
     * コンストラクタ。
     * @param appId アプリケーションID
     * @param userId ユーザー識別子
     */
    public AppInfoServerRequestDelDownloadHistory(String appId, String userId) {
        // The entry log joins two decoded labels with appId and userId; a null ID appears in it as
        // "null".
        StringBuilder builder = new StringBuilder();
        int seed = StringCipher.seed();
        StringBuilder message = builder.append(StringCipher.decode(135,
                seed * 2 % seed != 0 ? StringCipher.decode(4, "") : "")).append(appId);
        int seed2 = StringCipher.seed();
        LogUtil.startWithMessage(message.append(StringCipher.decode(125,
                seed2 * 2 % seed2 != 0 ? StringCipher.decode(70, "") : "")).append(userId).toString());

        this.appId = appId;
        this.userId = userId;

        LogUtil.end();
    }

    /**
     * 当クラスのオブジェクトをXML文字列化する。
     * @return XML化されたリクエスト文字列
     */
    String toXml() {
        LogUtil.start();

        // The header, request element and footer are appended in this order; each literal part
        // comes from StringDecoder.decode.
        StringBuffer buffer = new StringBuffer();

        // header
        int seed = StringDecoder.seed();
        buffer.append(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 103), 385));
        
        // request
        StringBuilder builder = new StringBuilder();
        int seed1 = StringDecoder.seed();
        StringBuilder request = builder.append(StringDecoder.decode(
                seed1 * 2 % seed1 != 0 ? StringCipher.decode(125, "") : "", 5)).append(this.appId);
        int seed2 = StringDecoder.seed();
        buffer.append(request.append(StringDecoder.decode(
                seed2 * 3 % seed2 == 0 ? "" : StringCipher.decode(117, ""), 110)).toString());
        
        // footer
        int seed3 = StringDecoder.seed();
        buffer.append(StringDecoder.decode(seed3 * 2 % seed3 != 0 ? StringDecoder.decode("", 93) : "", 3591));

        // Logs the full XML before returning it; each call builds a fresh string.
        LogUtil.endWithMessage(Integer.parseInt("0") != 0 ? null : buffer.toString());

        return buffer.toString();
    }
}
