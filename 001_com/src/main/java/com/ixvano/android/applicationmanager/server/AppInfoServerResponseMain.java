/*
 * Receives the main application-information reply: a result value and a list of per-application
 * entries, with three list fields each bound to the same data member.
 */
package com.ixvano.android.applicationmanager.server;

import java.util.List;

import json.JsonField;

public class AppInfoServerResponseMain {

	@JsonField("result")
	String result;
	@JsonField("data")
	public List<AppInfoServerResponseMainData> data;
	@JsonField("data")
	public List<AppInfoServerResponseMainData> dataList;
	@JsonField("data")
	public List<AppInfoServerResponseMainData> mainDataList;

	public AppInfoServerResponseMain() {
		result = null;
        data = null;
	}
    
}
