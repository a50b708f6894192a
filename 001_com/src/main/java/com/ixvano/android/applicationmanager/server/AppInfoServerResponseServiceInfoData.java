/*
 * Holds one service from the service-information reply (ID, name, type text, icon URL, short text
 * and its applications) and loads the service icon into a view.
 */
package com.ixvano.android.applicationmanager.server;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.List;

import json.JsonField;

public class AppInfoServerResponseServiceInfoData {

	@JsonField("serviceId")
	String serviceId;
	@JsonField("serviceName")
	public String serviceName;
	@JsonField("serviceTypeText")
	public String serviceTypeText;
	@JsonField("serviceIcon")
	public String serviceIcon;
	@JsonField("serviceSimple")
	public String serviceSimple;
	@JsonField("appData")
	public List<AppInfoServerResponseServiceInfoDataApp> appData;
	@JsonField("appData")
	public List<AppInfoServerResponseServiceInfoDataApp> apps;
	@JsonField("serviceIcon")
	public String iconUrl;
	@JsonField("serviceSimple")
	public String simpleText;

	/**
	 * Resets the primary fields only; apps, iconUrl and simpleText keep their null defaults.
	 */
	public AppInfoServerResponseServiceInfoData() {
		serviceId = null;
		serviceName = null;
		serviceTypeText = null;
		serviceIcon = null;
		serviceSimple = null;
		appData = null;
	}

	void setServiceIcon(Context context, Handler handler, ImageView imageView) {
		LogUtil.enterMethod();
		// Reads serviceIcon rather than iconUrl, though both bind the same member, and passes no
		// click listener.
		AppInfoServerResponse.imageLoadFronUrl( context, handler, imageView, serviceIcon, null );
		LogUtil.exitMethod();
	}
}
