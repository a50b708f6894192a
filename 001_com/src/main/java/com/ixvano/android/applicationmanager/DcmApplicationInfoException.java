/*
 * Unchecked exception caught by DcmApplicationInfo.CREATOR while reading a parcel; it adds no
 * members.
 */
package com.ixvano.android.applicationmanager;

public class DcmApplicationInfoException extends RuntimeException {
}
