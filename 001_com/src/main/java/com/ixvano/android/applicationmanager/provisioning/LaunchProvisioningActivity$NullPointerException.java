/*
 * Bare unchecked exception type declaring no fields, constructors or methods.
 */
package com.ixvano.android.applicationmanager.provisioning;

public class LaunchProvisioningActivity$NullPointerException extends RuntimeException {

}
