/*
 * Requests an OIDC one-time token from the service held by OidcBaseActivity and returns it to the
 * caller. callRemoteService passes serviceKey, sessionId and the callback. The callback accepts
 * the answer only if the session parameter it returns equals this activity's sessionId, and
 * otherwise replaces the token with an empty string and the code with -8003. It then finishes with
 * the "errorCode" and "one_time_token_key" extras.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Intent;
import android.os.RemoteException;

import idservice.OneTimeTokenCallbacks;
import logging.Logger;

/**
 * ワンタイムー拠発行要求（OIDC認証）
 * 
 */
public class OIDCGetOneTimeTokenActivity extends OidcBaseActivity {

	/**
	 * Delegates to BrowserUtils.changeResultCode, passing this activity as context.
	 */
	@Override
	protected int toErrorCode(int code) {
		return BrowserUtils.changeResultCode(this, code);
	}

	private void finishWithToken(int resultCode, String oneTimetoken) {
		Logger.d("oneTimeToken finished resultCode :" + resultCode);
		Intent intent = new Intent();
		intent.putExtra("errorCode", resultCode);
		intent.putExtra("one_time_token_key", oneTimetoken);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected synchronized int callRemoteService() throws RemoteException {
		return appService.getOneTimeTokenOIDC(serviceKey, sessionId, oneTimeTokenCallback);
	}

	/**
	 * Only onCompleteGetOneTimeTokenOIDC is acted on; the other overrides do nothing.
	 */
	private OneTimeTokenCallbacks oneTimeTokenCallback = new OneTimeTokenCallbacks.Adapter() {

		@Override
		public void onCompleteGetOneTimeTokenOIDC(int errorCode, String oneTimeToken, String sessionParam) {
			Logger.debugValues("onCompleteGetOneTimeTokenOIDC sessionParamcheck before errorCode :", "" + errorCode + " ,sessionParam :" + sessionParam);
			// A null sessionParam also counts as a mismatch, since equals returns false for null.
			if (!sessionId.equals(sessionParam)) {
				Logger.i("sessionParam no match.");
				oneTimeToken = "";
				errorCode = -8003;
			}
			Logger.debugValues("onCompleteGetOneTimeTokenOIDC sessionParamcheck after errorCode :", "" + errorCode + " ,sessionParam :" + sessionParam);
			finishWithToken(errorCode, oneTimeToken);
		}

		@Override
		public void onCompleteSidRequest(int sessionId, String sid, String errorMessage) {
		}

		@Override
		public void onRequestError(int sessionId, String errorMessage) {
		}

		@Override
		public void onCompleteOneTimeTokenRequest(int sessionId, int errorCode, String oneTimeToken) {
		}

		@Override
		public void onCompleteOneTimeTokenIssue(int sessionId, int errorCode, String oneTimeToken) {
		}

		@Override
		public void onCompleteWithErrorMessage(int sessionId, int errorCode, String errorMessage) {
		}

	};

}
