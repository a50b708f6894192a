/*
 * Unchecked exception for package update receiver errors, with no extra data.
 */
package com.ixvano.android.applicationmanager.install;

public class PackageUpdateReceiverException extends RuntimeException {

}
