/*
 * Declares an unchecked exception type that adds no fields or methods.
 */
package com.ixvano.android.applicationmanager.server;

public class Downloader$Worker$NullPointerException extends RuntimeException {}
