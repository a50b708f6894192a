/*
 * Unchecked exception with only a no-argument constructor, so it carries no message, cause or
 * extra fields.
 */
package com.ixvano.android.applicationmanager.dialog;

/**
 * AppManagerExistListner実行時例外
 * 
 */
public class AppManagerExistListnerRuntimeException extends RuntimeException {

    public AppManagerExistListnerRuntimeException() {
        super();
    }

}
