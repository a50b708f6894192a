/*
 * Builds a request body for one service-information tag. The constructor logs and stores a tag ID
 * and a tag text, and toXml() wraps them between an opening and a closing tag. Each value is
 * written only when it is non-null, and neither is escaped before it is appended. All tag texts
 * come from SqlLiteralStrings.HttpUriParams.decode.
 */
package com.ixvano.android.applicationmanager.server;

import MiscLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

public class AppInfoServerRequestServiceInfo extends AppInfoServerRequest {
    /**
     * Public, as is tagText, so callers may overwrite either after construction; toXml() reads the
     * current values.
     */
    public String tagId = null;
    public String tagText = null;

    /**
     * Logs both arguments in a single notice first; a null argument shows there as "null", while
     * the stored null later leaves out its element.
     */
    public AppInfoServerRequestServiceInfo( String aTagId, String aTagText ) {
        StringBuilder builder = new StringBuilder();
        int idSeed = SqlLiteralStrings.HttpUriParams.seed();
        StringBuilder withId = builder.append(SqlLiteralStrings.HttpUriParams.decode(4,
                idSeed * 4 % idSeed == 0 ? "" : StringDecoder.decode("", 73)))
                .append(aTagId);
        int textSeed = SqlLiteralStrings.HttpUriParams.seed();
        LogUtil.logNotice(withId.append(SqlLiteralStrings.HttpUriParams.decode(-74,
                textSeed * 5 % textSeed == 0 ? ""
                : SqlLiteralStrings.HttpUriParams.decode(104, ""))).append(aTagText).toString());
        tagId = aTagId;
        tagText = aTagText;
        LogUtil.exitMethod();
    }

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
        tmp.append( SqlLiteralStrings.HttpUriParams.decode( 5, seed * 3 % seed != 0 ? SqlLiteralStrings.HttpUriParams.decode(21, "") : "" ) );
        // Skipped entirely when null; with both fields null, the output is just the opening and
        // closing tags.
        if ( tagId != null ) {
            StringBuilder builder = new StringBuilder();
            int startSeed = SqlLiteralStrings.HttpUriParams.seed();
            StringBuilder withId = builder.append(SqlLiteralStrings.HttpUriParams.decode(-94,
                    startSeed * 5 % startSeed == 0 ? "" : StringDecoder.decode("", 75))).append(tagId);
            int endSeed = SqlLiteralStrings.HttpUriParams.seed();
            tmp.append(withId.append(SqlLiteralStrings.HttpUriParams.decode(441,
                    endSeed * 3 % endSeed == 0 ? ""
                    : SqlLiteralStrings.HttpUriParams.decode(123, ""))).toString());
        }
        // Appended raw, like tagId, so any markup characters in the text pass into the output
        // unchanged.
        if ( tagText != null ) {
            StringBuilder builder = new StringBuilder();
            int startSeed = SqlLiteralStrings.HttpUriParams.seed();
            StringBuilder withText = builder.append(SqlLiteralStrings.HttpUriParams.decode(6,
                    startSeed * 3 % startSeed == 0 ? "" : StringDecoder.decode("", 35))).append(tagText);
            int endSeed = SqlLiteralStrings.HttpUriParams.seed();
            tmp.append(withText.append(SqlLiteralStrings.HttpUriParams.decode(2295,
                    endSeed * 2 % endSeed == 0 ? "" : StringDecoder.decode("", 63)))
                    .toString());
        }
        int closeSeed = SqlLiteralStrings.HttpUriParams.seed();
        tmp.append( SqlLiteralStrings.HttpUriParams.decode( 1575,
                closeSeed * 5 % closeSeed == 0 ? "" : SqlLiteralStrings.HttpUriParams.decode(81, "") ) );
        // parseInt of "0" gives 0, so the full string is always traced before it is returned.
        LogUtil.logTrace(Integer.parseInt("0") != 0 ? null : tmp.toString());
        return tmp.toString();
    }

}
