package com.ixvano.android.openidsdk.auth;

import android.content.Context;

import java.net.HttpURLConnection;

class AuthUtil {

	/**
	 * Generate fail object of authentication result
	 * @param detailCode
	 * @param exception
	 * @return authentication result fail object
	 */
	public static AuthResult getFailedAuthResult(int detailCode, Exception exception) {

		// Failure results never carry a connection.
		AuthResult ret = new AuthResult(AuthResult.Result.FAILURE, null, detailCode, exception);

		return ret;
	}

	/**
     * Generate fail object of device check result
     *
	 * @param detailCode
	 * @param exception
	 * @return device check result fail object
	 */
	public static CheckResult getFailedCheckResult(int detailCode, Exception exception) {

		// Failure results never carry a user agent.
		CheckResult ret = new CheckResult(CheckResult.Result.FAILURE, detailCode, exception, null);

		return ret;
	}

	/**
	 * Check mandatory parameter
	 *
	 * @param context
	 * @param clientId
	 * @param connection
	 * @param token
	 * @param protocolVersion
	 * @param requestCode
	 * @return
	 */
	public static boolean hasMandatoryParam(Context context, String clientId, HttpURLConnection connection, String token, int protocolVersion, int requestCode) {

		// Without a token only context and connection are required; clientId, protocolVersion and
		// requestCode are not checked in this case.
		if (token == null) {

			if (context == null || connection == null) {

				LogUtil.d(LogUtil.calledFrom(), "no token param error");

				return false;

			}
		} else {

			// With a token every argument is checked: strings must be non-empty and the numbers
			// non-negative, so 0 passes.
			if (context == null || connection == null || token.isEmpty() || clientId == null || clientId.isEmpty() || protocolVersion < 0 || requestCode < 0) {

				LogUtil.d(LogUtil.calledFrom(), "add token param error");

				return false;

			}
		}

		return true;
	}


	/**
     * Tag for log
     *
	 */
	public static String TAG = "openidsdk-auth-lib";
}
