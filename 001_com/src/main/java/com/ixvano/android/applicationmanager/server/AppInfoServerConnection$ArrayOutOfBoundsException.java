/*
 * Unchecked exception type adding nothing beyond what RuntimeException provides.
 */
package com.ixvano.android.applicationmanager.server;

public class AppInfoServerConnection$ArrayOutOfBoundsException extends RuntimeException {
}
