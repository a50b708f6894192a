/*
 * Unchecked exception with no members of its own beyond those of RuntimeException.
 */
package com.ixvano.android.applicationmanager;

public class DcmApplicationManagerConstantsException extends RuntimeException {

}
