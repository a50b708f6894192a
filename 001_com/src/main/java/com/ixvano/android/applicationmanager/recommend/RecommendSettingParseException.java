package com.ixvano.android.applicationmanager.recommend;

/**
 * Exception class for recommend settings system.
 *
 */
@SuppressWarnings("serial")
public class RecommendSettingParseException extends RuntimeException {
}
