package com.ixvano.android.applicationmanager.storenative;

/**
 * 例外
 */
public class MultiApplicationDownloadActivity$NullPointerException extends RuntimeException {
}
