package com.ixvano.android.applicationmanager.storenative;

/**
 * A runtime exception with no message or cause, available for callers to throw.
 */
public class DetailApplicationActivity$8$NullPointerException extends RuntimeException {

    public DetailApplicationActivity$8$NullPointerException() {
        // This method intentionally does nothing.
    }
}
