/*
 * Holds a package's name, version, URL and signature bytes, plus a package-private index.
 */
package com.ixvano.android.applicationmanager.provisioning;

public final class ProvisioningServicePackageInfo {
	int index = 0;
	
	public String name = null;
	public String version = null;
	
	public String url = null;
	
	public byte[] signature = null;
}
