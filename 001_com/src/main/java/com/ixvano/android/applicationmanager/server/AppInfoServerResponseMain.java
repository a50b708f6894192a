package com.ixvano.android.applicationmanager.server;

import java.util.List;

import json.JsonField;

public class AppInfoServerResponseMain {

	@JsonField("result")
	String result;
	@JsonField("data")
	public List<AppInfoServerResponseMainData> data;

	public AppInfoServerResponseMain() {
		result = null;
        data = null;
	}
    
}
