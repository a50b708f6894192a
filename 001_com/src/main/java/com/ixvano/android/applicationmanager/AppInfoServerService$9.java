package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseServiceInfo;
import com.ixvano.android.applicationmanager.util.LogUtil;

import stringcodec.StringCodec;

class AppInfoServerService$9 implements AppInfoServerResponseListener {
    final AppInfoServerService this$0;
    final AppInfoServerResponseListener val$listener;
    final boolean val$fromCache;

    AppInfoServerService$9(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener, boolean b) {
        this.this$0 = appInfoServerService;
        this.val$listener = appInfoServerResponseListener;
        this.val$fromCache = b;
    }

    @Override
    public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
        LogUtil.enterMethod();
        if (AppInfoServerService.getServiceInfoResponse(this.this$0) != null) {
            // keep the service info of the previous response
            AppInfoServerResponseServiceInfo serviceinfo = null;
            if (AppInfoServerService.getServiceInfoResponse(this.this$0).mAppInfoServerResponseServiceInfo != null) {
                serviceinfo = AppInfoServerService.getServiceInfoResponse(this.this$0).mAppInfoServerResponseServiceInfo;
            }
            AppInfoServerService.setServiceInfoResponse(this.this$0, response);
            if (serviceinfo != null) {
                AppInfoServerService.getServiceInfoResponse(this.this$0).mAppInfoServerResponseServiceInfo = serviceinfo;
            }
            AppInfoServerService.postResponse(this.this$0, AppInfoServerService.getServiceInfoHandler(this.this$0), AppInfoServerService.getServiceInfoResponse(this.this$0), this.val$listener, this.val$fromCache);
            LogUtil.exitMethod();
            return;
        }
        int seed = StringCodec.seed();
        // decodes the log message
        LogUtil.logInfo(StringCodec.decode(seed * 3 % seed == 0 ? "" : StringCodec.decode("", 115), -12));
        LogUtil.exitMethod();
    }
}
