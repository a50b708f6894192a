package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.util.LogUtil;

class AppInfoServerService$5 implements AppInfoServerResponseListener {
    final AppInfoServerService this$0;
    final AppInfoServerResponseListener val$listener;
    final boolean val$fromCache;

    AppInfoServerService$5(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener, boolean b) {
        this.this$0 = appInfoServerService;
        this.val$listener = appInfoServerResponseListener;
        this.val$fromCache = b;
    }

    @Override
    public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
        LogUtil.enterMethod();
        AppInfoServerService.setAppDetailResponse(this.this$0, response);
        AppInfoServerService.postResponse(this.this$0, AppInfoServerService.getAppDetailHandler(this.this$0), AppInfoServerService.getAppDetailResponse(this.this$0), this.val$listener, this.val$fromCache);
        LogUtil.exitMethod();
    }
}
