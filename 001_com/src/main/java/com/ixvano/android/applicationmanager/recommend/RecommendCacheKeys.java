/*
 * Declares an empty abstract class; it has no fields or methods.
 */
package com.ixvano.android.applicationmanager.recommend;

public abstract class RecommendCacheKeys {
}
