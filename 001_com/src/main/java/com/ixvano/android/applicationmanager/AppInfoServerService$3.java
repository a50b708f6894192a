package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.util.LogUtil;

import textcodec.TextCodec;

class AppInfoServerService$3 implements Runnable {
    final AppInfoServerService this$0;
    final AppInfoServerResponse val$response;
    final AppInfoServerResponseListener val$listener;
    final boolean val$fromCache;

    AppInfoServerService$3(AppInfoServerService appInfoServerService, AppInfoServerResponse appInfoServerResponse, AppInfoServerResponseListener appInfoServerResponseListener, boolean b) {
        this.this$0 = appInfoServerService;
        this.val$response = appInfoServerResponse;
        this.val$listener = appInfoServerResponseListener;
        this.val$fromCache = b;
    }

    @Override
    public void run() {
        int seed = TextCodec.seed();
        // decodes the log message
        LogUtil.logNotice(TextCodec.decode(10, seed * 3 % seed != 0 ? TextCodec.decode(3, "") : ""));
        this.val$response.setFromCache(true);
        this.val$listener.onAppInfoServerResponse(this.val$response, this.val$fromCache);
        LogUtil.exitMethod();
    }
}
