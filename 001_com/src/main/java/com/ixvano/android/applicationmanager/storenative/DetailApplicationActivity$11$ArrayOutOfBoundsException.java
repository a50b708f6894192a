/*
 * An unchecked exception with only a no-argument constructor, and no message or cause.
 */
package com.ixvano.android.applicationmanager.storenative;

public class DetailApplicationActivity$11$ArrayOutOfBoundsException extends RuntimeException {

    public DetailApplicationActivity$11$ArrayOutOfBoundsException() {
        // This method intentionally does nothing.
    }
}
