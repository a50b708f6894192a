/*
 * Declares callbacks for update checks: update information per application, an error code, and an
 * update result with event and status data.
 */
package com.ixvano.android.applicationmanager.update;

import com.ixvano.android.applicationmanager.DcmApplicationInfo;

public interface UpdateApplicationListener {
    void onUpdateInfo(String appId, DcmApplicationInfo[] systemInfo, int[] statusList);

    void onError(String appId, int errorCode);

    void onUpdateResult(String appId, int exeStatus, String event, DcmApplicationInfo[] infoList
            , int[] statusList);
}
