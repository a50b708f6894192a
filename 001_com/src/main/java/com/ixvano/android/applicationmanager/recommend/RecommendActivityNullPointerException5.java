/*
 * Declares an unchecked exception type with nothing beyond RuntimeException's own members.
 */
package com.ixvano.android.applicationmanager.recommend;

public class RecommendActivityNullPointerException5 extends RuntimeException {}
