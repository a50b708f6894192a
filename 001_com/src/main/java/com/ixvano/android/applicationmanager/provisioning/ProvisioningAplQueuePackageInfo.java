/*
 * Holds one queued app's package name, title, version, status and icon URL, plus a package-private
 * index.
 */
package com.ixvano.android.applicationmanager.provisioning;

public final class ProvisioningAplQueuePackageInfo {
	int index = 0;
		
	public String packageName = null;
	public String title = null;
	public String version = null;
	
	public int status = 0;
	
	public String iconUrl = null;
}
