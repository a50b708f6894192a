/*
 * Declares a RuntimeException subclass with an empty class body.
 */
package com.ixvano.android.applicationmanager.storenative;

public class TopScreenContractServiceFragment$7$ParseException extends RuntimeException {
}
