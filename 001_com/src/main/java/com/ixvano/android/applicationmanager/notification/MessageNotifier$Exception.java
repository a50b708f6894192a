/*
 * Unchecked exception type that adds no fields, constructors or methods.
 */
package com.ixvano.android.applicationmanager.notification;

public class MessageNotifier$Exception extends RuntimeException {
}
