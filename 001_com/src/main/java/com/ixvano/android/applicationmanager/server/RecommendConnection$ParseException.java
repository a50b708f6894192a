/*
 * Declares an unchecked exception type that adds no members of its own.
 */
package com.ixvano.android.applicationmanager.server;

public class RecommendConnection$ParseException extends RuntimeException {}
