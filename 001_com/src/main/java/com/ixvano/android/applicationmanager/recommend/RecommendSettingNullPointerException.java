package com.ixvano.android.applicationmanager.recommend;

/**
 * Exception class for recommend settings system.
 *
 */
@SuppressWarnings("serial")
public class RecommendSettingNullPointerException extends RuntimeException {
}
