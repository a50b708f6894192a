/*
 * Declares an unchecked exception type with an empty body.
 */
package com.ixvano.android.applicationmanager.storenative;

public class TopScreenReinstallFragment$13$ParseException extends RuntimeException {
}
