/*
 * Gathers device details for a recommendation request. The constructor reads the device IMEI
 * through TelephonyManager only when CommonUtil.checkLegacyPermission passes, and logs when the
 * permission is missing or no IMEI comes back. It also records Build.MODEL, the app version from
 * CommonConfiguration and a fixed recommend type. Service ID and name start null and are filled in
 * later through their setters; the other fields have no setters.
 */
package com.ixvano.android.applicationmanager.server;

import IndexedLiterals.IndexedStringDecoder;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

/**
 * The class for a recommend service info list.
 */
public class RecommendServiceInfoList {
    
    /**
     * Stays null when the permission check fails or Utils.getDeviceImei returns null, so readers
     * of getDeviceId must handle null.
     */
    private String deviceId = null;
    private String model;
    private String appVersion;
    private String serviceId;
    private String serviceName;
    private String recommendType;

    public RecommendServiceInfoList(Context context) {
        if(CommonUtil.checkLegacyPermission(context)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(IndexedStringDecoder.decode(60, ""));
            this.deviceId = Utils.getDeviceImei(tm);
            // A missing IMEI is only logged; construction goes on with deviceId null.
            if(this.deviceId == null) {
                LogUtil.logInfo(IndexedStringDecoder.decode(71, ""));
            }
        }
        else {
            LogUtil.logInfo(IndexedStringDecoder.decode(105, ""));
        }
        this.model = Build.MODEL;
        this.appVersion = CommonConfiguration.getAppVersion();
        this.recommendType = IndexedStringDecoder.decode(4, "");
        // Both stay null until setServiceId and setServiceName are called.
        this.serviceId = null;
        this.serviceName = null;
    }

    public String getServiceName(){
        return serviceName;
    }

    public String getRecommendType(){
        return recommendType;
    }

    public String getDeviceId(){
        return deviceId;
    }

    public String getModel(){
        return model;
    }

    public String getAppVersion(){
        return appVersion;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceName(String serviceName){
    this.serviceName = serviceName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

}
