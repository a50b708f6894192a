/*
 * Receives a delete-history reply: a result value and a list of per-application entries, both
 * bound from JSON members.
 */
package com.ixvano.android.applicationmanager.server;

import java.util.List;

import json.JsonField;

public class AppInfoServerResponseDelHistory {

	@JsonField("result")
	String result;
	@JsonField("data")
	public List<AppInfoServerResponseDelHistoryData> data;
	@JsonField("data")
	public List<AppInfoServerResponseDelHistoryData> dataList;

	public AppInfoServerResponseDelHistory() {
		result = null;
		data = null;
	}

}
