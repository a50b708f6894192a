/*
 * Unchecked exception type with no members of its own.
 */
package com.ixvano.android.applicationmanager.recommend;

public class RecommendConstant$IOException extends RuntimeException {
	}
