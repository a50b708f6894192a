/*
 * An unchecked exception with only a no-argument constructor, and no message or cause.
 */
package com.ixvano.android.applicationmanager.storenative;

public class DetailApplicationActivity$DeleteContentsTimer$IOException extends RuntimeException {

    public DetailApplicationActivity$DeleteContentsTimer$IOException() {
        // This method intentionally does nothing.
    }
}
