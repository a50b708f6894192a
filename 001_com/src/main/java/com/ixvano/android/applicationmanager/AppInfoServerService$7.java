package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.util.LogUtil;

class AppInfoServerService$7 implements AppInfoServerResponseListener {
    final AppInfoServerService this$0;
    final AppInfoServerResponseListener val$listener;

    AppInfoServerService$7(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener) {
        this.this$0 = appInfoServerService;
        this.val$listener = appInfoServerResponseListener;
    }

    @Override
    public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
        LogUtil.enterMethod();
        AppInfoServerService.setAppListResponse(this.this$0, response);
        AppInfoServerService.postResponse(this.this$0, AppInfoServerService.getAppListHandler(this.this$0), AppInfoServerService.getAppListResponse(this.this$0), this.val$listener, fromCache);
        LogUtil.exitMethod();
    }
}
