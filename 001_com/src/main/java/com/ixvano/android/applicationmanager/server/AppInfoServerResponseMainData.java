/*
 * Holds one application's details from the main information reply. These cover identity, icon,
 * names, company, permissions grouped by type, size and version data, introduction texts, image
 * file lists, support and privacy links, and several integer flags. Each field is filled from the
 * JSON member named in its @JsonField, and several fields share one member. Integer fields start
 * at -1, which remains in place when nothing sets them, as distinct from a real 0.
 */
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
    /**
     * Each element describes one permission group with its detail lines and new flags.
     */
    @JsonField("permission")
    public List<AppInfoServerResponseMainDataPermission> permissions;
    /**
     * Set to -1 by the constructor and left at -1 until a value is assigned.
     */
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
    /**
     * Declared as ArrayList rather than List, so whatever assigns it must supply an ArrayList.
     */
    @JsonField("aplImageFile")
	public ArrayList<AppInfoServerResponseMainDataImageFile> imageFiles;
    /**
     * Package-private, unlike most fields here, so only code in this package reads it directly.
     */
    @JsonField("appVersion")
    int appVersion;
    @JsonField("appSimple")
	public String appSimple;
    @JsonField("appAllUrl")
	public String appAllUrl;
    /**
     * Initialised to -1 at declaration; the constructor does not touch it, so -1 remains unless
     * the reply supplies a value.
     */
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
    // Names of the root copy and other called forms of the fields above: same JSON members.
    @JsonField("aplId")
    public String aplId;
    @JsonField("aplId")
    public String appId;
    @JsonField("aplIcon")
    public String iconUrl;
    @JsonField("aplName")
    public String aplName;
    @JsonField("aplName")
    public String applicationName;
    @JsonField("exaEntryVer")
    public String exaEntryVer;
    @JsonField("exaEntryVer")
    public String exaEntryVe;
    @JsonField("exaEntryVer")
    public String entryVersion;
    @JsonField("exaEntryVer")
    public String applicationVersion;
    @JsonField("companyName")
    public String company;
    @JsonField("permission")
    public List<AppInfoServerResponseMainDataPermission> permission;
    @JsonField("permission")
    public List<AppInfoServerResponseMainDataPermission> permissionList;
    /**
     * Starts at -1, like appSize, which binds the same member.
     */
    @JsonField("aplSize")
    public int size = -1;
    @JsonField("intro")
    public String introduction;
    @JsonField("verupInfo")
    public String versionUpInfo;
    @JsonField("versionName")
    public String version;
    @JsonField("appVerUPFlag")
    public int appVersionUpFlag = -1;
    @JsonField("supportInfoText")
    public String supportInfo;
    @JsonField("supportInfoUrl")
    public String supportUrl;
    @JsonField("execFlg")
    public int executeFlag = -1;
    @JsonField("OSVUpdateFlag")
    public int osvUpFlag = -1;
    // Privacy details the screens show; the reply carries them under these names when given.
    @JsonField("privacyInfo")
    public String privacyInfo;
    @JsonField("privacyPolicy")
    public String privacyPolicy;
    @JsonField("privacyPolicyUrl")
    public String privacyPolicyUrl;
    
    /**
     * Resets the primary fields to null or -1; the alternative-name fields and the privacy fields
     * keep their declared defaults, null or -1 where one is given.
     */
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
