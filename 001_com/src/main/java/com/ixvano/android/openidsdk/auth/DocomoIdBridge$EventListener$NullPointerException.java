/*
 * Declares a RuntimeException subclass with no fields, constructors or methods.
 */
package com.ixvano.android.openidsdk.auth;

public class DocomoIdBridge$EventListener$NullPointerException extends RuntimeException {
}
