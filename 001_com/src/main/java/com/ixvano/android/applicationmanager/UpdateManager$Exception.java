/*
 * Unchecked exception type with no members of its own beyond RuntimeException.
 */
package com.ixvano.android.applicationmanager;

public class UpdateManager$Exception extends RuntimeException {
}
