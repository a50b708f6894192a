/*
 * Checked exception that carries an integer error code and a message. The public constants name
 * the codes and are grouped by prefix: 11xx for starting a request, 12xx for authentication
 * responses and 13xx for app registration.
 */
package jp.co.ixvano.authmodule;

/**
 * AuthManager関連の例外クラスです。
 *
 */
public final class AuthManagerException extends Exception {

    /**
     * Fixed so that serialized instances keep the same stream version identifier.
     */
    private static final long serialVersionUID = 7783768366079351659L;

    /**
     * APIが正常に応答した場合のエラーコード
     */
    public static final int AUTH_REQ_START_OK = 1101;

    /**
     * パラメータ不正
     */
    public static final int AUTH_REQ_START_BAD_PARAM = 1102;

    /**
     * アプリケーションキーが不正
     * @deprecated 新規開発では本エラーコードは利用しないでください
     */
    @Deprecated
    public static final int AUTH_REQ_START_BAD_APPKEY = 1103;

    /**
     * 内部エラー
     */
    public static final int AUTH_REQ_START_INTERNAL_ERR = 1104;

    /**
     * 処理中（ビジー）
     */
    public static final int AUTH_REQ_START_BUSY = 1105;

    /**
     * 権限不足
     */
    public static final int AUTH_REQ_START_BAD_PERMISSION = 1106;

    /**
     * 本クラスの処理を実行するにあたって必要なプラットフォームが端末に導入されていない
     */
    public static final int AUTH_REQ_START_BAD_PLATFORM = 1107;

    /**
     * 有効なSIMカードがない場合
     */
    public static final int AUTH_RES_NO_SIM = 1206;

    /**
     * 認証成功
     * @deprecated 新規開発では本エラーコードは利用しないでください
     */
    @Deprecated
    public static final int AUTH_RES_AUTH_OK = 1201;

    /**
     * 各種通信の接続に失敗した場合
     */
    public static final int AUTH_RES_CONNECT_FAILED = 1202;

    /**
     * 応答データ異常
     */
    public static final int AUTH_RES_DATA_ERR = 1203;

    /**
     * 内部エラー
     */
    public static final int AUTH_RES_INTERNAL = 1204;

    /**
     * 処理が中断された場合
     * @deprecated 新規開発では本エラーコードは利用しないでください
     */
    @Deprecated
    public static final int AUTH_RES_INTERRUPTED = 1205;

    /**
     * モバイルネットワークが無効な場合
     */
    public static final int AUTH_RES_MOBILE_NETWORK_DISABLED = 1208;

    /**
     * SIMカードが変わった場合
     */
    public static final int AUTH_RES_SIM_CHANGED = 1207;

    /**
     * アプリ登録成功
     * @deprecated 新規開発では本エラーコードは利用しないでください
     */
    @Deprecated
    public static final int REGIST_APP_OK = 1301;

    /**
     * パラメータに不正があった場合
     * @deprecated 新規開発では本エラーコードは利用しないでください
     */
    @Deprecated
    public static final int REGIST_APP_BAD_PARAM = 1302;

    /**
     * アプリ登録の内部エラー
     * @deprecated 新規開発では本エラーコードは利用しないでください
     */
    @Deprecated
    public static final int REGIST_APP_INTERNAL_ERR = 1303;

    /**
     * Stored as given; the constructor does not check it against the constants above.
     */
    private final int errorCode;
    private final String errorMessage;

    /**
     * Package-private, so only code in this package can create instances. The message goes both to
     * the superclass and to errorMessage, so getMessage and getErrorMessage return the same
     * string.
     */
    AuthManagerException(final int errorCode, final String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * エラーコードを返却します
     * 
     * @return エラーコード
     */
    public final int getErrorCode() {
        // Returns whatever integer the constructor received, which need not be one of the
        // constants.
        return errorCode;
    }

    /**
     * エラーメッセージを返却します
     * 
     * @return エラーメッセージ
     */
    public final String getErrorMessage() {
        return errorMessage;
    }
}
