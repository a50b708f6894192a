package com.ixvano.android.applicationmanager.firebase;

/**
 * Exception for an error about the AnalyticsRepository.
 */
public class AnalyticsRepositoryException extends RuntimeException {

}
