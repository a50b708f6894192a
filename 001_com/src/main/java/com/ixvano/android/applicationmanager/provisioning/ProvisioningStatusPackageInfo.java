/*
 * Holds one package's state and downloaded and total byte counts, plus an index.
 */
package com.ixvano.android.applicationmanager.provisioning;

public final class ProvisioningStatusPackageInfo {
	int index = 0;
		
	public int state = 0;
	
	public int downloadedBytes = 0;
	
	public int totalBytes = 0;
}
