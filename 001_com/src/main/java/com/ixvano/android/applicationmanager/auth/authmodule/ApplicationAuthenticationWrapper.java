package com.ixvano.android.applicationmanager.auth.authmodule;

import android.os.Handler;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;

/**
 * Builds an ApplicationAuthentication for a trigger type, with flags for forcing removal of
 * maintained state or credentials, and a silent attempt option.
 */
public interface ApplicationAuthenticationWrapper {
	ApplicationAuthentication createAuthentication(Handler handler,
			ApplicationAuthenticationService.AuthServiceTriggerType triggerType, boolean forceRemoveMaintain,
			boolean forceRemoveCredential, String serviceDomain,
			boolean trySilent, String proofKey);
}
