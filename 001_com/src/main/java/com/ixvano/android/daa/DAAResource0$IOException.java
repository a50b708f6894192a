/*
 * Declares an unchecked exception type that has no fields or constructors of its own.
 */
package com.ixvano.android.daa;

public class DAAResource0$IOException extends RuntimeException{
}
