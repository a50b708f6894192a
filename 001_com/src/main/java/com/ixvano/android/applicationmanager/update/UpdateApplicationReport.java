/*
 * Holds the per-application state of an update check or update as a mutable value object with
 * plain getters and setters. Several methods are aliases over one field: getAplId,
 * getOriginalAplid and setApplicationId work on appId; getExistStatus, getExist and setExistStatus
 * on status; getUpdateFlag on updateStatus; getForce and getForceUpdate on forceStatus; getAuto
 * and getAutoUpdate on autoUpdateStatus. toString reports only a subset of the fields.
 */
package com.ixvano.android.applicationmanager.update;

import KeyedLiteralStrings.KeyedStringDecoder;

public class UpdateApplicationReport {

    /**
     * Unset String fields stay null, and most int fields start at -1 until a setter runs; callers
     * reading them must handle these initial values.
     */
    private String appId = null;
    private String appVersion = null;
    /**
     * Unlike the other int fields, status starts at 2 and progress at 0, so a freshly created
     * report already carries these values.
     */
    private int status = 2;
    private int resultCode = -1;
    private int errorCode = -1;
    private int updateType = -1;
    private int priority = -1;
    private int retryCount = -1;
    /**
     * Stays null until setNoticeParameters is called; getNoticeParameters may therefore return
     * null.
     */
    private UpdateNoticeParameters noticeParameters = null;
    private int progress = 0;
    private String packageName = null;
    private int updateStatus = -1;
    private int forceStatus = -1;
    private int versionCode = -1;
    private int autoUpdateStatus = -1;
    private int entryVersion = -1;

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public int getProgress() {
        return progress;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getPriority() {
        return priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public UpdateNoticeParameters getNoticeParameters() {
        return noticeParameters;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setNoticeParameters(UpdateNoticeParameters noticeParameters) {
        this.noticeParameters = noticeParameters;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /* Members of the update check reply; the application ID is appId, the exist status is status. */

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Alias of getAppId; getOriginalAplid does the same, so both always return the same value.
     */
    public String getAplId() {
        return getAppId();
    }

    public String getOriginalAplid() {
        return getAppId();
    }

    public void setApplicationId(String aplId) {
        setAppId(aplId);
    }

    /**
     * Reads the same field as getStatus and getExist, so setStatus and setExistStatus change what
     * all three return.
     */
    public int getExistStatus() {
        return getStatus();
    }

    public int getExist() {
        return getStatus();
    }

    public void setExistStatus(int existStatus) {
        setStatus(existStatus);
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    /**
     * Alias of getUpdateStatus; both read updateStatus, written only by setUpdateStatus.
     */
    public int getUpdateFlag() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getForceStatus() {
        return forceStatus;
    }

    public int getForce() {
        return forceStatus;
    }

    public int getForceUpdate() {
        return forceStatus;
    }

    /**
     * The only setter for forceStatus, which getForceStatus, getForce and getForceUpdate all read.
     */
    public void setForceUpdate(int forceStatus) {
        this.forceStatus = forceStatus;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getAutoUpdateStatus() {
        return autoUpdateStatus;
    }

    public int getAuto() {
        return autoUpdateStatus;
    }

    public int getAutoUpdate() {
        return autoUpdateStatus;
    }

    /**
     * Writes autoUpdateStatus, read back by getAutoUpdateStatus, getAuto and getAutoUpdate alike.
     */
    public void setAutoUpdate(int autoUpdateStatus) {
        this.autoUpdateStatus = autoUpdateStatus;
    }

    public int getEntryVersion() {
        return entryVersion;
    }

    public void setEntryVersion(int entryVersion) {
        this.entryVersion = entryVersion;
    }

    /**
     * Lists appId, appVersion, status, resultCode and errorCode after decoded labels; the other
     * fields, such as updateType, priority and packageName, do not appear.
     */
    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append(KeyedStringDecoder.decode(183, "")).append(appId);
        // The separator appended here is empty, so appVersion follows appId directly: appId "A1"
        // with version "2.0" reads "A12.0".
        b.append("").append(appVersion);
        b.append(KeyedStringDecoder.decode(-76, "")).append(status);
        b.append(KeyedStringDecoder.decode(39, "")).append(resultCode);
        b.append(KeyedStringDecoder.decode(200, "")).append(errorCode);
        return b.toString();
    }

}
