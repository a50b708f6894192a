package com.ixvano.android.applicationmanager.update;

import KeyedLiteralStrings.KeyedStringDecoder;

public class UpdateApplicationReport {

    private String appId = null;
    private String appVersion = null;
    private int status = 2;
    private int resultCode = -1;
    private int errorCode = -1;
    private int updateType = -1;
    private int priority = -1;
    private int retryCount = -1;
    private UpdateNoticeParameters noticeParameters = null;
    private int progress = 0;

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

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append(KeyedStringDecoder.decode(183, "")).append(appId);
        b.append("").append(appVersion);
        b.append(KeyedStringDecoder.decode(-76, "")).append(status);
        b.append(KeyedStringDecoder.decode(39, "")).append(resultCode);
        b.append(KeyedStringDecoder.decode(200, "")).append(errorCode);
        return b.toString();
    }

}
