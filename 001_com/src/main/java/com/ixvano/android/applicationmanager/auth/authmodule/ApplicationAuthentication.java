/*
 * Holds an authentication result in one of two shapes, chosen by constructor: an identifier,
 * credential and session key, each mirrored into an alias field, or a single auth code, with
 * authType kept in both.
 */
package com.ixvano.android.applicationmanager.auth.authmodule;

import com.ixvano.android.applicationmanager.util.LogUtil;

public class ApplicationAuthentication {
	public String identifier = null;
	public String credential = null;
	public String sessionKey = null;
	/**
	 * Only the auth-code constructor sets this, so getAuthCode returns null after the other
	 * constructor.
	 */
	private String authCode = null;
	public int authType = 0;
	/** The names some readers use for identifier, credential and session key. */
	public String userId = null;
	public String password = null;
	public String token = null;

	ApplicationAuthentication(String identifier, String credential,String sessionKey,int authType) {

		LogUtil.enterMethod();

		this.identifier = identifier;
		this.credential = credential;
		this.sessionKey = sessionKey;
		this.authType = authType;
		this.userId = identifier;
		this.password = credential;
		this.token = sessionKey;

		LogUtil.exitMethod();
		
	}

	public String getAuthCode(){
		LogUtil.enterMethod();
		LogUtil.exitMethod();
		return this.authCode;
	}
	/**
	 * The alias fields userId, password and token keep their null initial values here.
	 */
	ApplicationAuthentication(String authCode, int authType) {

		LogUtil.enterMethod();
		this.authCode = authCode;
		this.authType = authType;
		
		this.identifier = null;
		this.credential = null;
		this.sessionKey = null;

		LogUtil.exitMethod();
		
	}
}
