/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.ixvano.android.ocsplib;

public class HttpResponseParser$IOException extends RuntimeException {
}
