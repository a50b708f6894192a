/*
 * Declares an empty RuntimeException subtype with no fields or methods.
 */
package com.ixvano.android.applicationmanager.storenative;

public class MultiApplicationDownloadFragment$5$ParseException extends RuntimeException {
}
