/*
 * Holds one entry of the delete-history reply: its result, application ID and message, each read
 * from a JSON member.
 */
package com.ixvano.android.applicationmanager.server;

import json.JsonField;

public class AppInfoServerResponseDelHistoryData {

	@JsonField("result")
	public String result;
	@JsonField("aplId")
	public String aplId;
	@JsonField("msg")
	public String msg;
	/**
	 * Bound to the same aplId member as aplId, but the constructor does not reset it.
	 */
	@JsonField("aplId")
	public String appId;

	public AppInfoServerResponseDelHistoryData() {
		result = null;
        aplId = null;
        msg = null;
	}

}
