/*
 * Mutable record for one provisioning service: identity, display text, icon bytes, selection and
 * install flags, sort order and download progress.
 */
package com.ixvano.android.applicationmanager.provisioning;

public class ProvisioningServiceInfo {
	public String serviceId 	= null;
	public String serviceName 	= null;
	public String description 	= null;
	public byte[] icon 			= null;
	public boolean selected 	= false;
	/**
	 * Starts at -1; the list row treats 3 or 7 as installed.
	 */
	public int status 			= -1;
	public int sortOrder 		= 0;
	public boolean enabled 		= false;
	public boolean isInstallRequested = false;
	public int progress 		= 0;
	public int downloadState 	= 0;
}
