/*
 * Unchecked exception class with no members of its own.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponseMain$ArrayOutOfBoundsException extends RuntimeException {
}
