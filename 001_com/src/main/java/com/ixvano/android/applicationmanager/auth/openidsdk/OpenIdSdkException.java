/*
 * Checked exception that carries an integer error code; the field's 9999 initializer is always
 * replaced, because the only constructor assigns the code it is given.
 */
package com.ixvano.android.applicationmanager.auth.openidsdk;

/**
 * OpenIdSdk例外
 * 
 */
public class OpenIdSdkException extends Exception {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /** エラーコード */
    private int errorCode = 9999;

    /**
     * コンストラクタ
     * 
     * @param errorCode
     *            エラーコード
     */
    public OpenIdSdkException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    /**
     * エラーコードを返却する
     * 
     * @return errorCode エラーコード
     */
    public int getErrorCode() {
        return errorCode;
    }
}
