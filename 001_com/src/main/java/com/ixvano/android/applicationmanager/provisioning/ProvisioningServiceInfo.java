package com.ixvano.android.applicationmanager.provisioning;

public class ProvisioningServiceInfo {
	public String title 		= null;
	public String description 	= null;
	public byte[] imageBytes 	= null;
	public boolean selected 	= false;
	public int type 			= -1;
	public int sortOrder 		= 0;
	public boolean enabled 		= false;
}
