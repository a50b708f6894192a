/*
 * Declares an unchecked exception type with nothing beyond RuntimeException.
 */
package com.ixvano.android.ocsplib;

public class InputStreamEx$IOException extends RuntimeException {
}
