package com.ixvano.android.applicationmanager;

import android.os.Handler;
import android.widget.ImageView;

import com.ixvano.android.applicationmanager.util.LogUtil;

import stringcodec.StringCodec;
import textcodec.TextCodec;

class AppInfoServerService$16 extends Thread {
    final AppInfoServerService this$0;
    final String val$key;
    final boolean val$cached;
    final AppInfoServerService.ActivityType val$type;
    final ImageView val$imageView;
    final Handler val$handler;
    final AppInfoServerService.DrawabeListener val$listener;

    AppInfoServerService$16(AppInfoServerService appInfoServerService, String string, boolean b, AppInfoServerService.ActivityType type, ImageView iw, Handler handler, AppInfoServerService.DrawabeListener l) {
        this.this$0 = appInfoServerService;
        this.val$key = string;
        this.val$cached = b;
        this.val$type = type;
        this.val$imageView = iw;
        this.val$handler = handler;
        this.val$listener = l;
    }

    @Override
    public void run() {
        int seed = StringCodec.seed();
        // decodes the log message
        LogUtil.logNotice(StringCodec.decode(seed * 2 % seed != 0 ? TextCodec.decode(34, "") : "", 315));
        try {
            AppInfoServerService.DrawableResult result = AppInfoServerService.loadDrawable(this.this$0, this.val$key, this.val$cached, this.val$type, this.val$imageView);
            AppInfoServerService.postDrawable(this.this$0, this.val$handler, this.val$imageView, AppInfoServerService.DrawableResult.getDrawable(result), AppInfoServerService.DrawableResult.getResultType(result), this.val$listener);
        } catch (Exception e) {
            int errorSeed = StringCodec.seed();
            LogUtil.logWarningWithException(StringCodec.decode(errorSeed * 2 % errorSeed == 0 ? "" : TextCodec.decode(96, ""), 3), e);
            AppInfoServerService.postDrawable(this.this$0, this.val$handler, this.val$imageView, null, AppInfoServerService.DrawableResultType.FAILED, this.val$listener);
        }
        LogUtil.exitMethod();
    }
}
