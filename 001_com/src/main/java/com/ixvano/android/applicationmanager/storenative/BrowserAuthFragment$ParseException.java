package com.ixvano.android.applicationmanager.storenative;

/**
 * A runtime exception with no message or cause, available for callers to throw.
 */
public class BrowserAuthFragment$ParseException extends RuntimeException {

    public BrowserAuthFragment$ParseException() {
        // This method intentionally does nothing.
    }
}
