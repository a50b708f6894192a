/*
 * Subtype of OcspLibraryException for response failures; callers can catch it on its own or
 * through the base type.
 */
package com.ixvano.android.ocsplib.exception;

/**
 * OCSP library error in the response (status, signature, serial number).
 */
public class OcspResponseException extends OcspLibraryException {

    public OcspResponseException(String message) {
        super(message);
    }

    public OcspResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
