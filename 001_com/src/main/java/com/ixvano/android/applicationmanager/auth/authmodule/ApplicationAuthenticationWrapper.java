/*
 * Declares how callers obtain an ApplicationAuthentication: one abstract createAuthentication
 * taking a Handler, trigger type, two removal flags, service domain, silent flag and proof key,
 * with failures reported as AuthenticationException; authenticate is a shorter default form of it.
 */
package com.ixvano.android.applicationmanager.auth.authmodule;

import android.os.Handler;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.auth.AuthenticationException;

public interface ApplicationAuthenticationWrapper {
	ApplicationAuthentication createAuthentication(Handler handler,
			ApplicationAuthenticationService.AuthServiceTriggerType triggerType, boolean forceRemoveMaintain,
			boolean forceRemoveCredential, String serviceDomain,
			boolean trySilent, String proofKey) throws AuthenticationException;

	/** createAuthentication without a proof key. */
	default ApplicationAuthentication authenticate(Handler handler,
			ApplicationAuthenticationService.AuthServiceTriggerType triggerType, boolean forceRemoveMaintain,
			boolean forceRemoveCredential, String serviceDomain, boolean trySilent) throws AuthenticationException {
		// Delegates with a null proofKey, so any implementation reached this way sees null there.
		return createAuthentication(handler, triggerType, forceRemoveMaintain, forceRemoveCredential, serviceDomain,
				trySilent, null);
	}
}
