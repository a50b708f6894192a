/*
 * Unchecked exception type with no members of its own.
 */
package com.ixvano.android.applicationmanager.recommend;

public class LaunchRecommendActivity$Exception extends RuntimeException{}
