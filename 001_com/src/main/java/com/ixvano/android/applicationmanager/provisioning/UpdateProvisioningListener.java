/*
 * Two update callbacks: one reports an error map with a message, the other a package's status,
 * version, certificate and signature.
 */
package com.ixvano.android.applicationmanager.provisioning;

import java.util.HashMap;

public interface UpdateProvisioningListener {
	public abstract void onUpdateResult(HashMap errorResults, String message);
	public abstract void onUpdatePackage(String packageName, int status, String version, String certificate, String signature);
}
