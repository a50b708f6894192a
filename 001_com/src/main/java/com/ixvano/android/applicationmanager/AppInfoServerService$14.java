package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.util.LogUtil;

class AppInfoServerService$14 implements AppInfoServerResponseListener {
    final AppInfoServerService this$0;
    final AppInfoServerResponseListener val$listener;

    AppInfoServerService$14(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener) {
        this.this$0 = appInfoServerService;
        this.val$listener = appInfoServerResponseListener;
    }

    @Override
    public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
        LogUtil.enterMethod();
        AppInfoServerService.setCategoryResponse(this.this$0, response);
        AppInfoServerService.dispatchResponse(this.this$0, AppInfoServerService.getCategoryHandler(this.this$0), AppInfoServerService.getCategoryResponse(this.this$0), this.val$listener);
        LogUtil.exitMethod();
    }
}
