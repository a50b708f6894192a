package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.TimerTask;

import stringcodec.StringCodec;

class AppInfoServerService$15 extends TimerTask {
    final AppInfoServerService this$0;

    AppInfoServerService$15(AppInfoServerService appInfoServerService) {
        this.this$0 = appInfoServerService;
    }

    @Override
    public void run() {
        int seed = StringCodec.seed();
        // decodes the log message
        LogUtil.logNotice(StringCodec.decode(seed * 5 % seed == 0 ? "" : StringCodec.decode("", 42), 987));
        this.this$0.deleteAllInfoInstallingList();
        AppInfoServerService.setInstallingListTimer(this.this$0, null);
        LogUtil.exitMethod();
    }
}
