/*
 * Holds an outgoing request body as bytes in a chosen character encoding, together with one header
 * whose value is a decoded prefix followed by the encoding name. Static helpers build a string
 * from a list of Header name and value pairs by URL-encoding each one. The body is read back
 * through a fresh stream over the stored bytes.
 */
package com.ixvano.android.applicationmanager.server;

import literals.LiteralDecoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class HttpUrlConnectionEntity {
    /** ヘッダデータ. */
    Header header = null;
    /** 文字列をバイト配列化したもの. */
    final byte[] bytes;

    /**
     * 送信データエンティティをコンストラクトする(既定のエンコード).
     * @param body 送信するフォーム等のデータ.
     */
    public HttpUrlConnectionEntity(final String body) throws UnsupportedEncodingException {
        // A null encoding makes the two-argument constructor use its decoded default.
        this(body, null);
    }

    /**
     * 送信データエンティティをコンストラクトする.
     * @param body 送信するフォーム等のデータ.
     * @param contentEncode ペイロードエンコード.
     */
    public HttpUrlConnectionEntity(final String body, final String contentEncode)
            throws UnsupportedEncodingException {

        // A null body is rejected before any encoding work.
        if (body == null) {
            throw new IllegalArgumentException(LiteralDecoder.decode("", 6));
        }
        final String encode = contentEncode != null ?  contentEncode : LiteralDecoder.decode("", 1365);

        // ペイロードのエンコード指定
        try {
            // getBytes throws for an unknown charset name, and the bytes are fixed here, so a
            // later setContentType does not change them.
            bytes = body.getBytes(encode);
            // The header value is the decoded prefix with the encoding name appended.
            initHeader(LiteralDecoder.decode("", 775) + encode);
        } catch (UnsupportedEncodingException e) {
            // rethrow throws the original UnsupportedEncodingException unchanged; the throw
            // keyword is there because rethrow's declared RuntimeException result is never
            // produced.
            throw HttpUrlConnectionEntity.<RuntimeException>rethrow(e);
        }
    }

    /**
     * URLエンコードする.
     * @param s エンコードを行う文字列.
     * @param contentEncode ペイロードエンコード.
     * @return エンコードされた文字列を返す.
     */
    private static String urlEncode(final String s, final String contentEncode) {
        // A null contentEncode falls back to a decoded default name.
        final String encode = contentEncode != null ? contentEncode : LiteralDecoder.decode("", 783);

        try {
            return URLEncoder.encode(s, encode);
        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding becomes an unchecked exception here, while the constructor
            // propagates the checked one as it is.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * UrlEncoded形式のStringを生成するヘルパーメソッド.
     * @param parameters パラメータのリスト.
     * @param contentEncode ペイロードエンコード.
     * @return UrlEncoded形式のString.
     */
    public static String toQueryString(final List parameters, final String contentEncode) {
        // An empty parameter list yields an empty string.
        StringBuilder result = new StringBuilder();
        result = appendEncodedPairs(parameters, contentEncode, result);
        return result.toString();
    }

    /** Called form of {@link #toQueryString(List, String)}. */
    public static String encode(final List<Header> parameters, final String contentEncode) {
        return toQueryString(parameters, contentEncode);
    }

    /**
     * パラメータをエンコードする.
     * @param parameters パラメータリスト.
     * @param contentEncode ペイロードエンコード.
     * @param result StringBuilder.
     * @return パラメータがエンコードされたStringBuilder.
     */
    private static StringBuilder appendEncodedPairs(final List parameters,
                                                    final String contentEncode,
                                                    final StringBuilder result) {
        // The list is raw, so each element is cast to Header, and any other element type fails
        // with ClassCastException.
        for (final Object parameterObject : parameters) {
            final Header parameter = (Header) parameterObject;
            final String encodedName = urlEncode(parameter.getName(), contentEncode);
            final String value = parameter.getValue();
            // A null value is written as an empty string instead of being encoded.
            final String encodedValue = value != null ? urlEncode(value, contentEncode) : "";

            if (result.length() > 0) {
                result.append("");
            }
            result.append(encodedName);
            result.append("");
            result.append(encodedValue);
        }
        return result;
    }

    /**
     * メッセージボディをInputStream形式で取得する.
     * @return メッセージボディをInputStream形式で取得する.
     */
    InputStream getInputStream() {
        // Each call wraps the same array in a new stream, so the body can be read again from the
        // start.
        return new ByteArrayInputStream(bytes);
    }

    /**
     * クライアントヘッダを取得する.
     * @return クライアントヘッダを取得する.
     */
    Header getHeader() {
        // The constructors call initHeader once getBytes succeeds, so a constructed entity returns
        // a non-null header.
        return header;
    }

    /** Called form of {@link #getInputStream()}. */
    InputStream getContent() {
        return getInputStream();
    }

    /** Called form of {@link #getHeader()}. */
    Header getContentHeader() {
        return getHeader();
    }

    /** Sets the content type header. */
    public void setContentType(final String contentType) {
        // This replaces the whole header value, dropping the encoding suffix set at construction,
        // while the bytes keep their original encoding.
        initHeader(contentType);
    }

    /**
     * ヘッダを初期化する.
     * @param value 文字エンコード指定.
     */
    void initHeader(final String value) {
        // The existing Header object is reused, so a reference returned earlier by getHeader sees
        // the new value.
        if (header == null) {
            header = new Header();
        }
        // The header name is always the same decoded constant; only the value varies between
        // calls.
        header.name = LiteralDecoder.decode("", 62);
        header.value = value;
    }

    /**
     * 検査例外を宣言せずにそのまま送出する.
     * @param thrown 送出する例外.
     * @return 戻ることはない.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exception need not be
        // declared, and the unchecked cast lets the original exception type propagate.
        throw (T) thrown;
    }

    /**
     * ヘッダデータ。
     */
    static class Header {

        /** ヘッダ名. */
        String name = null;
        /** ヘッダ値. */
        String value = null;

        /**
         * デフォルトコンストラクタ.
         */
        public Header() {
            //処理なし
        }

        /**
         * ヘッダ名を取得する.
         * @return ヘッダ名.
         */
        String getName() {
            return name;
        }
        /**
         * ヘッダ値を取得する.
         * @return ヘッダ値.
         */
        String getValue() {
            return value;
        }
        /**
         * This constructor builds the name and value pairs that toQueryString and encode consume.
         */
        Header(final String name, final String value) {
            this.name = name;
            this.value = value;
        }
    }
}
