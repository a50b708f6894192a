package com.ixvano.android.applicationmanager.server;

import java.util.ArrayList;
import java.util.List;

import json.JsonField;

public class AppInfoServerResponseMainData {

    @JsonField("aplId")
    public String applicationId;
    @JsonField("aplIcon")
    public String appIcon;
    @JsonField("exaEntryVer")
    public String exaEntryVersion;
    @JsonField("aplName")
    public String appName;
    @JsonField("companyName")
    public String companyName;
    @JsonField("permission")
    public List<AppInfoServerResponseMainDataPermission> permissions;
    @JsonField("aplSize")
	public int appSize;
    @JsonField("packageName")
	public String packageName;
    @JsonField("versionName")
	public String versionName;
    @JsonField("versionCode")
	public int versionCode;
    @JsonField("intro")
	public String intro;
    @JsonField("verupInfo")
	public String verupInfo;
    @JsonField("aplImageFile")
	public ArrayList<AppInfoServerResponseMainDataImageFile> imageFiles;
    @JsonField("appVersion")
    int appVersion;
    @JsonField("appSimple")
	public String appSimple;
    @JsonField("appAllUrl")
	public String appAllUrl;
    @JsonField("appVerUPFlag")
	public int appVerUpFlag = -1;
    @JsonField("supportInfoText")
	public String supportInfoText;
    @JsonField("supportInfoUrl")
	public String supportInfoUrl;
    @JsonField("targettingFlg")
    public int targetingFlag = -1;
    @JsonField("execFlg")
    public int execFlag = -1;
    @JsonField("installTypeFlag")
    String installTypeFlag;
    @JsonField("OSVUpdateFlag")
    public int osvUpdateFlag = -1;
    
    public AppInfoServerResponseMainData() {
        applicationId = null;
        appIcon = null;
        exaEntryVersion = null;
        appName = null;
        companyName = null;
        permissions = null;
        appSize = -1;
        packageName = null;
        versionName = null;
        versionCode = -1;
        intro = null;
        verupInfo = null;
        imageFiles = null;
        appVersion = -1;
        appSimple = null;
        appAllUrl = null;
    }

}
