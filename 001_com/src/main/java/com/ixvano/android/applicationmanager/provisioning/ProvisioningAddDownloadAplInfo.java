/*
 * Holds a download URL plus a package-private index, defaulting to null and 0.
 */
package com.ixvano.android.applicationmanager.provisioning;

public final class ProvisioningAddDownloadAplInfo {
	int index = 0;
	
	public String url = null;
}
