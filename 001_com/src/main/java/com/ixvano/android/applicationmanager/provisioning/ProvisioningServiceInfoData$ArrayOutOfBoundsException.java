/*
 * Unchecked exception type whose only member is an empty no-argument constructor.
 */
package com.ixvano.android.applicationmanager.provisioning;

@SuppressWarnings("serial")
public class ProvisioningServiceInfoData$ArrayOutOfBoundsException extends RuntimeException {

	public ProvisioningServiceInfoData$ArrayOutOfBoundsException()
	{

	}
}
