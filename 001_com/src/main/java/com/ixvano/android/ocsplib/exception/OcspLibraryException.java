/*
 * A checked exception that the parameter, request and response errors extend, so one catch clause
 * can handle all of them.
 */
package com.ixvano.android.ocsplib.exception;

/**
 * Base of the errors the OCSP library throws.
 */
public class OcspLibraryException extends Exception {

    public OcspLibraryException(String message) {
        super(message);
    }

    public OcspLibraryException(String message, Throwable cause) {
        super(message, cause);
    }
}
