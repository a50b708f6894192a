/*
 * An unchecked exception with only a no-argument constructor, carrying no message or cause.
 */
package com.ixvano.android.applicationmanager.storenative;

public class BrowserAuthFragment$BroserAuthWebViewClient$ArrayOutOfBoundsException extends RuntimeException {

    public BrowserAuthFragment$BroserAuthWebViewClient$ArrayOutOfBoundsException() {
        // This method intentionally does nothing.
    }
}
