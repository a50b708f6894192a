package com.ixvano.android.applicationmanager.provisioning;

import java.util.ArrayList;

/**
 * Callbacks of the provisioning manager. The list screen implements the onNotify* names, the
 * contract-service tab the short names; each onNotify* form passes on to its short form.
 */
public interface ProvisioningListener {

	public abstract void onStateChanged(String serviceId, int state);
	public abstract void onProgressChanged(String serviceId, int progress);

	public default void onNotifyServiceInfoList(ArrayList<ProvisioningServiceInfo> installedInfos, ArrayList<ProvisioningServiceInfo> allInfos) {
		onServiceInfoList(allInfos, installedInfos);
	}
	public default void onNotifyFinish(int reason, String message, String errorCode, boolean finish) {
		onFinish(reason, message, errorCode, finish);
	}
	public default void onNotifyError(String serviceId) {
		onError(serviceId);
	}
	public default void onNotifyAllComplete() {
		onAllComplete();
	}

	public default void onServiceInfoList(ArrayList<ProvisioningServiceInfo> newServiceInfoList, ArrayList<ProvisioningServiceInfo> installedServiceInfoList) {
	}
	public default void onFinish(int reason, String message, String errorCode, boolean isDismiss) {
	}
	public default void onError(String serviceName) {
	}
	public default void onAllComplete() {
	}
}
