/*
 * Receives the service-information reply: a result value and a list of service entries, with two
 * list fields bound to the same data member.
 */
package com.ixvano.android.applicationmanager.server;

import java.util.List;

import json.JsonField;

public class AppInfoServerResponseServiceInfo {

	@JsonField("result")
	String result;
	@JsonField("data")
	public List<AppInfoServerResponseServiceInfoData> data;
	@JsonField("data")
	public List<AppInfoServerResponseServiceInfoData> dataList;

	public AppInfoServerResponseServiceInfo() {
		result = null;
		data = null;
	}

}
