package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.util.LogUtil;

import stringcodec.StringCodec;
import textcodec.TextCodec;

class AppInfoServerService$2 implements Runnable {
    final AppInfoServerService this$0;
    final AppInfoServerResponseListener val$listener;
    final AppInfoServerResponse val$response;
    final boolean val$fromCache;

    AppInfoServerService$2(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener, AppInfoServerResponse appInfoServerResponse, boolean b) {
        this.this$0 = appInfoServerService;
        this.val$listener = appInfoServerResponseListener;
        this.val$response = appInfoServerResponse;
        this.val$fromCache = b;
    }

    @Override
    public void run() {
        int seed = TextCodec.seed();
        // decodes the log message
        LogUtil.logNotice(TextCodec.decode(825, seed * 4 % seed == 0 ? "" : StringCodec.decode("", 24)));
        this.val$listener.onAppInfoServerResponse(this.val$response, this.val$fromCache);
        LogUtil.exitMethod();
    }
}
