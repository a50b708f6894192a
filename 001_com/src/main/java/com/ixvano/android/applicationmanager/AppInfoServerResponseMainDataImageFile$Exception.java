/*
 * Unchecked exception type; declares no members beyond the defaults.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponseMainDataImageFile$Exception extends RuntimeException {
}
