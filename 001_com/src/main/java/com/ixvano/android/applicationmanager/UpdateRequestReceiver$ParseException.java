/*
 * Unchecked exception type with no members of its own beyond RuntimeException.
 */
package com.ixvano.android.applicationmanager;

public class UpdateRequestReceiver$ParseException extends RuntimeException {
}
