package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.util.LogUtil;

class AppInfoServerService$1 implements AppInfoServerResponseListener {
    final AppInfoServerService this$0;
    final AppInfoServerResponseListener val$listener;
    final boolean val$fromCache;

    AppInfoServerService$1(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener, boolean z) {
        this.this$0 = appInfoServerService;
        this.val$listener = appInfoServerResponseListener;
        this.val$fromCache = z;
    }

    @Override
    public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
        LogUtil.enterMethod();
        AppInfoServerService.setAppInfoResponse(this.this$0, response);
        AppInfoServerService.postResponse(this.this$0, AppInfoServerService.getAppInfoHandler(this.this$0), AppInfoServerService.getAppInfoResponse(this.this$0), this.val$listener, this.val$fromCache);
        LogUtil.exitMethod();
    }
}
