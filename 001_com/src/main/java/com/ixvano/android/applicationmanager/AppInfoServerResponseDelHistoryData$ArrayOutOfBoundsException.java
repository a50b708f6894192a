/*
 * Plain unchecked exception; no fields, methods or custom constructors.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponseDelHistoryData$ArrayOutOfBoundsException extends RuntimeException {
}
