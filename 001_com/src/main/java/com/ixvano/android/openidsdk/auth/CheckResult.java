package com.ixvano.android.openidsdk.auth;

/**
 * Class which includes information of device check result.
 *
 */
public final class CheckResult {

	/**
	 * ID Manager not installed
	 */
	public static final int  DETAIL_CODE_ID_MANAGER_NOT_INSTALLED          = 9001;
	/**
	 * ID Manager too old
	 */
	public static final int  DETAIL_CODE_TOO_OLD_ID_MANAGER                = 9011;

	/**
	 * Target application too old
	 */
	public static final int  DETAIL_CODE_TOO_OLD_APP                        = 9012;

	/**
	 * Protocol version is illegal
	 */
	public static final int  DETAIL_CODE_UNSUPPORTED_PROTOCOL_VERSION      = 9013;

	/**
	 * Illegal parameter passed to API
	 */
	public static final int  DETAIL_CODE_ILLEGAL_PARAM                     = 9021;
	/**
	 * Fail to launch client authentication processing done in ID Manager.
	 */
	public static final int  DETAIL_CODE_CONNECTION_FAIL_ID_MANAGER        = 9031;
	/**
	 * Response from ID Manager is illegal.
	 */
	public static final int  DETAIL_CODE_ID_MANAGER_ILLEGAL_RESPONSE       = 9032;
	/**
	 * Connection fail which indicates network error.
	 */
	public static final int  DETAIL_CODE_CONNECTION_FAIL_NETWORK           = 9041;

	/**
	 * Request for authentication information (i.e. Id-token) is rejected.
	 */
	public static final int  DETAIL_CODE_REQUEST_REJECTED                  = 9051;
	/**
	 * There is no sufficient authentication method to get Id-token.
	 */
	public static final int  DETAIL_CODE_REQUEST_NO_AVAILABLE_ID           = 9052;
	/**
	 * d-token (i.e. authentication method) is not available.
	 */
	public static final int  DETAIL_CODE_REQUEST_NOT_AVAILABLE             = 9053;
	/**
	 * Client system or the terminal is in incompatible state to request.
	 */
	public static final int  DETAIL_CODE_REQUEST_INCOMPATIBLE_ENVIRONMENT  = 9054;
	/**
	 *  Internal error occurs in the client system.
	 */
	public static final int  DETAIL_CODE_REQUEST_INTERNAL_ERROR            = 9055;

	/**
	 * Registration process which requests for certificate registration of client application is rejected.
	 */
	public static final int  DETAIL_CODE_REGISTER_REQUEST_REJECTED         = 9061;
	/**
	 * Not matching with white list
	 */
	public static final int  DETAIL_CODE_REGISTER_NOT_MATCH_WHITELIST      = 9062;
	/**
	 * Match black list
	 */
	public static final int  DETAIL_CODE_REGISTER_MATCH_BLACKLIST          = 9063;
	/**
	 * Exception error occurs in Server.
	 */
	public static final int  DETAIL_CODE_REGISTER_SERVER_ERROR             = 9064;
	/**
	 * Network error occurs.
	 */
	public static final int  DETAIL_CODE_REGISTER_NETWORK_ERROR            = 9065;
	/**
	 * Internal error occurs.
	 */
	public static final int  DETAIL_CODE_REGISTER_INTERNAL_ERROR           = 9066;

	/**
	 * Authentication request rejected.
	 */
	public static final int  DETAIL_CODE_TOKEN_REQUEST_REJECTED            = 9071;
	/**
	 * Internal error occurs in the client system.
	 */
	public static final int  DETAIL_CODE_TOKEN_INTERNAL_ERROR              = 9070;
	/**
	 * Application is not registered to server.
	 */
	public static final int  DETAIL_CODE_TOKEN_NOT_REGISTERED_SERVICE      = 9072;
	/**
	 * Authentication information (i.e. Id-token) could not be acquired. Need to login to d ACCOUNT.
	 */
	public static final int  DETAIL_CODE_TOKEN_INVALID_ID                  = 9073;
	/**
	 * User is not registered. User passed login but never done 'd ACCOUNT' registration.
	 */
	public static final int  DETAIL_CODE_TOKEN_NO_AVAILABLE_ID             = 9074;
	/**
	 * User has timed out.
	 */
	public static final int  DETAIL_CODE_TOKEN_USER_TIMEOUT                = 9075;
	/**
	 * User has cancelled.
	 */
	public static final int  DETAIL_CODE_TOKEN_USER_CANCEL                 = 9076;
	/**
	 * User is in invalid state (2 or higher security requirement level)
	 */
	public static final int  DETAIL_CODE_TOKEN_USER_INVALID_STATE          = 9077;
	/**
	 * Server processing error
	 */
	public static final int  DETAIL_CODE_TOKEN_SERVER_ERROR                = 9078;
	/* Network error */
	public static final int  DETAIL_CODE_TOKEN_NETWORK_ERROR               = 9079;

	/**
	 * Unexpected internal error.
	 */
	public static final int  DETAIL_CODE_UNEXPECTED_ERROR                  = 9081;

	/**
	 * Cancel processing because network error occurred.
	 */
	public static final int  DETAIL_CODE_TOKEN_USER_CANCEL_ERROR           = 9091;

	/**
	 * Null on failures built through AuthUtil.getFailedCheckResult.
	 */
	private String userAgent;

	/**
	 * One of SUCCESS or FAILURE; set only by the package-private constructor and never changed.
	 */
	private Result result;
	/**
	 * One of the DETAIL_CODE constants above; their values match the same-named constants in
	 * AuthResult.
	 */
	private int detailCode;
	/**
	 * May be null when the failure did not come from an exception.
	 */
	private Exception exception;

	/**
	 * Constructor
	 * @param result
	 * @param detailCode
	 * @param exception
	 * @param userAgent
	 */
	 CheckResult(Result result, int detailCode, Exception exception, String userAgent){

		this.result = result;
		this.detailCode = detailCode;
		this.exception = exception;
		this.userAgent = userAgent;
	}

	/**
	 * Get detail Code
	 * @return detailCode
	 */
	public int getDetailCode(){

		return detailCode;
	}

	/**
	 * Get exception
	 * @return exception instance
	 */
	public Exception getException(){

		return exception;
	}

	/**
	 * Get check result
	 * @return result
	 */
	public Result getResult(){

		return result;
	}

	/**
	 * Get user agent for the device.
	 * @return user agent
	 */
	public String getUserAgent(){

		return userAgent;
	}

    /**
     * The Enum for indicating result of check process for the device.
     *
     */
	public enum Result {
		/**
		 * Device check sucess
		 */
		SUCCESS		("00"),
		/**
		 * Device check failed
		 */
		FAILURE		("01");

		private final String value;


		private Result(String value) {

			this.value = value;
		}

		/**
		 * Returns the two-digit code ("00" or "01"), not the constant name; use name() for the
		 * name.
		 */
		@Override
		public String toString() {

			String retValue = value;

			return retValue;
		}
	}
}
