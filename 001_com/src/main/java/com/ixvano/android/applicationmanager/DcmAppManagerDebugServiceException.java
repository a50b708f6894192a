/*
 * Unchecked exception that DcmAppManagerDebugService.onStartCommand catches; it declares no
 * members of its own.
 */
package com.ixvano.android.applicationmanager;

public class DcmAppManagerDebugServiceException extends RuntimeException {

}
