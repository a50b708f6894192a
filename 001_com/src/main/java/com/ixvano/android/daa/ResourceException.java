/*
 * Unchecked exception type that adds nothing to RuntimeException itself.
 */
package com.ixvano.android.daa;

public class ResourceException extends RuntimeException {
}
