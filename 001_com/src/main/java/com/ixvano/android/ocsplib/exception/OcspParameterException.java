/*
 * Subtype of OcspLibraryException for bad or missing input; callers can catch it on its own or
 * through the base type.
 */
package com.ixvano.android.ocsplib.exception;

/**
 * OCSP library error (parameter, e.g. not initialized or bad input).
 */
public class OcspParameterException extends OcspLibraryException {

    public OcspParameterException(String message) {
        super(message);
    }

    public OcspParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
