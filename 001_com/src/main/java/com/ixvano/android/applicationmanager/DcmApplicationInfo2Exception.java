/*
 * Unchecked exception caught by DcmApplicationInfo2.CREATOR while reading a parcel; it adds no
 * members.
 */
package com.ixvano.android.applicationmanager;

public class DcmApplicationInfo2Exception extends RuntimeException {

}
