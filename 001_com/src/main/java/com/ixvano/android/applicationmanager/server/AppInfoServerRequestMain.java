/*
 * Builds the request body for one application's information. The constructor logs and stores a
 * name, an application ID and a version code, and toXml() later turns those fields into a
 * tag-wrapped string. toXml() appends an opening tag, then the name and the ID only when each is
 * non-null, then the version code, which is always written, and finally a closing tag. Every tag
 * text comes from SqlLiteralStrings.HttpUriParams.decode. The fields must hold their final values
 * before toXml() runs, because it reads them at call time.
 */
package com.ixvano.android.applicationmanager.server;

import MiscLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

public class AppInfoServerRequestMain extends AppInfoServerRequest {
    String mName = null;
    /**
     * Public, so a caller may set it after the no-argument constructor; toXml() reads whatever
     * value it holds when called.
     */
    public String mAplId = null;
    /**
     * Stays -1 until the three-argument constructor sets it, and toXml() writes it even then; the
     * no-argument constructor therefore yields a version element holding -1.
     */
    int mVersioncode = -1;

    private static final String REQUEST_TAG_NAME_START = "";
    private static final String REQUEST_TAG_NAME_END = "";
    private static final String REQUEST_TAG_VERSION_START = "";
    private static final String REQUEST_TAG_VERSION_END = "";

    /**
     * Leaves the name and ID null, so toXml() emits only the opening tag, version -1 and the
     * closing tag.
     */
    public AppInfoServerRequestMain() {}

    /**
     * XML形式を返却する.
     *
     * @return XML形式の文字列
     */
    String toXml() {
        LogUtil.enterMethod();
        StringBuffer tmp = new StringBuffer();

        // XML開始タグ
        int seed = SqlLiteralStrings.HttpUriParams.seed();
        tmp.append(SqlLiteralStrings.HttpUriParams.decode(893, seed * 3 % seed != 0 ? SqlLiteralStrings.HttpUriParams.decode(39, "") : ""));

        // A null name drops the whole name element, tags included, rather than writing an empty
        // one.
        if ( mName != null ) {
            StringBuilder builder = new StringBuilder();
            int startSeed = SqlLiteralStrings.HttpUriParams.seed();
            // The name passes through UpdateConnection.escape before it is appended; the ID and
            // version below are appended as they are.
            StringBuilder withName = builder.append(SqlLiteralStrings.HttpUriParams.decode(3,
                    startSeed * 5 % startSeed == 0 ? "" : StringDecoder.decode("", 99)))
                    .append(UpdateConnection.escape(mName));
            int endSeed = SqlLiteralStrings.HttpUriParams.seed();
            tmp.append(withName.append(SqlLiteralStrings.HttpUriParams.decode(4,
                    endSeed * 4 % endSeed == 0 ? "" : SqlLiteralStrings.HttpUriParams.decode(96, ""))).toString());
        }

        // アプリID情報
        if ( mAplId != null ) {
            StringBuilder builder = new StringBuilder();
            int startSeed = SqlLiteralStrings.HttpUriParams.seed();
            StringBuilder withAplId = builder.append(SqlLiteralStrings.HttpUriParams.decode(4,
                    startSeed * 4 % startSeed == 0 ? "" : StringDecoder.decode("", 6))).append(mAplId);
            int endSeed = SqlLiteralStrings.HttpUriParams.seed();
            tmp.append(withAplId.append(SqlLiteralStrings.HttpUriParams.decode(113,
                    endSeed * 4 % endSeed != 0
                    ? StringDecoder.decode("", 84)
                    : "")).toString());
        }

        // The version element has no null check because an int field always holds a value.
        StringBuilder builder = new StringBuilder();
        int startSeed = SqlLiteralStrings.HttpUriParams.seed();
        StringBuilder withVersion = builder.append(SqlLiteralStrings.HttpUriParams.decode(25,
                startSeed * 5 % startSeed != 0 ? SqlLiteralStrings.HttpUriParams.decode(42, "")
                : "")).append(mVersioncode);
        int endSeed = SqlLiteralStrings.HttpUriParams.seed();
        tmp.append(withVersion.append(SqlLiteralStrings.HttpUriParams.decode(4,
                endSeed * 3 % endSeed == 0 ? ""
                : SqlLiteralStrings.HttpUriParams.decode(76, ""))).toString());

        // XML終了タグ
        int closeSeed = SqlLiteralStrings.HttpUriParams.seed();
        tmp.append(SqlLiteralStrings.HttpUriParams.decode(3, closeSeed * 4 % closeSeed == 0 ? "" : SqlLiteralStrings.HttpUriParams.decode(64, "")));

        // Integer.parseInt("0") yields 0, so the condition is false and the finished string goes
        // to the trace log before a second toString() builds the return value.
        LogUtil.logTrace(Integer.parseInt("0") != 0 ? null : tmp.toString());
        return tmp.toString();
    }

    /**
     * コンストラクタ。
     *
     * @param name        名前
     * @param appId       アプリID
     * @param versioncode アプリバージョン
     */
    public AppInfoServerRequestMain(String name, String appId, int versioncode) {
        // Logs all three arguments in one notice before storing them; a null name or appId appears
        // in that log as the text "null".
        StringBuilder builder = new StringBuilder();
        int seed = SqlLiteralStrings.HttpUriParams.seed();
        StringBuilder withName = builder.append(SqlLiteralStrings.HttpUriParams.decode(5, seed * 4 % seed == 0 ? "" : SqlLiteralStrings.HttpUriParams.decode(56, "")))
                .append(name);
        int appIdSeed = SqlLiteralStrings.HttpUriParams.seed();
        StringBuilder withAppId = withName.append(SqlLiteralStrings.HttpUriParams.decode(3,
                appIdSeed * 3 % appIdSeed != 0 ? StringDecoder.decode("", 21) : "")).append(appId);
        int versionSeed = SqlLiteralStrings.HttpUriParams.seed();
        LogUtil.logNotice(withAppId.append(SqlLiteralStrings.HttpUriParams.decode(833,
                versionSeed * 3 % versionSeed == 0 ? ""
                : SqlLiteralStrings.HttpUriParams.decode(124, "")))
                .append(versioncode).toString());
        // Stored without checks; a null name or appId here makes toXml() leave out that element.
        this.mName      = name;
        this.mAplId     = appId;
        this.mVersioncode = versioncode;
        LogUtil.exitMethod();
    }

}
