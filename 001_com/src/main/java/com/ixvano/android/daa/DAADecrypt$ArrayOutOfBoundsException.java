/*
 * Declares an unchecked exception type that has no fields or constructors of its own.
 */
package com.ixvano.android.daa;

public class DAADecrypt$ArrayOutOfBoundsException extends RuntimeException{
}
