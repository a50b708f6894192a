/*
 * Unchecked exception type that adds nothing beyond what RuntimeException provides.
 */
package com.ixvano.android.applicationmanager;

public class StoreWebViewActivity$MyWebViewClient$ParseException extends RuntimeException {
}
