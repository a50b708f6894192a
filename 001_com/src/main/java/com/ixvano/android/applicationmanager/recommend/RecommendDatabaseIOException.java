package com.ixvano.android.applicationmanager.recommend;

/**
 * App recommended database IO exception
 */
public class RecommendDatabaseIOException extends RuntimeException {
}
