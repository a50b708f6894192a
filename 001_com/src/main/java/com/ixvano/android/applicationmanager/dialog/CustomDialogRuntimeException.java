/*
 * Unchecked exception created without a message or cause; it carries no extra state.
 */
package com.ixvano.android.applicationmanager.dialog;

/**
 * 
 * カスタムダイアログ実行例外
 */
public class CustomDialogRuntimeException extends RuntimeException {

    /**
     * コンストラクタ
     */
    public CustomDialogRuntimeException() {
        super();
    }
}
