/*
 * Holds one application entry inside a service record (ID, package, parent flag, name, company and
 * icon URL) and loads its icon into a view.
 */
package com.ixvano.android.applicationmanager.server;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.ixvano.android.applicationmanager.util.LogUtil;

import json.JsonField;

public class AppInfoServerResponseServiceInfoDataApp {

    /**
     * parentFlag starts at -1, which matches neither of these two values, until it is set.
     */
    static final int PARENT_FLAG_CHIELD = 0;
    static final int PARENT_FLAG_PARENT = 1;
	@JsonField("aplId")
	public String aplId;
	@JsonField("packageName")
	public String packageName;
    @JsonField("parentFlag")
    int parentFlag;
	@JsonField("aplName")
	public String aplName;
	@JsonField("companyName")
	public String companyName;
	@JsonField("aplIcon")
	public String aplIcon;
	@JsonField("aplName")
	public String appName;
	@JsonField("companyName")
	public String company;
	@JsonField("aplIcon")
	public String iconUrl;

	/**
	 * Resets the primary fields; appName, company and iconUrl keep their null defaults.
	 */
	public AppInfoServerResponseServiceInfoDataApp() {
		aplId = null;
        packageName = null;
        parentFlag = -1;
		aplName = null;
		companyName = null;
		aplIcon = null;
	}

	void setAplIcon(Context context, Handler handler, ImageView aplIconView) {
		LogUtil.enterMethod();
		// Loads aplIcon with no click listener; the alternative iconUrl field, bound to the same
		// member, is not used here.
		AppInfoServerResponse.imageLoadFronUrl(context, handler, aplIconView, aplIcon, null);
		LogUtil.exitMethod();
	}
}
