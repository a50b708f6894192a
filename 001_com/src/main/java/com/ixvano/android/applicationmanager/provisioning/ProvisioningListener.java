package com.ixvano.android.applicationmanager.provisioning;

import java.util.ArrayList;

public interface ProvisioningListener {

	public abstract void onListLoaded(ArrayList serviceInfoList, ArrayList securityTokenInfoList);
	public abstract void onPackageStatus(String packageName, int status);
	public abstract void onPackageError(String packageName, int errorCode);
	public abstract void onPackageRemoved(String packageName);
	public abstract void onComplete();
	
	public abstract void onDownloadResult(int index, String url, String packageName, boolean result);
}
