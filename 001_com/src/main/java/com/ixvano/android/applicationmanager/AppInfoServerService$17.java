package com.ixvano.android.applicationmanager;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixvano.android.applicationmanager.util.LogUtil;

import textcodec.TextCodec;

class AppInfoServerService$17 implements Runnable {
    final AppInfoServerService this$0;
    final AppInfoServerService.DrawabeListener val$listener;
    final ImageView val$imageView;
    final Drawable val$drawable;
    final AppInfoServerService.DrawableResultType val$type;

    AppInfoServerService$17(AppInfoServerService appInfoServerService, AppInfoServerService.DrawabeListener l, ImageView iw, Drawable d, AppInfoServerService.DrawableResultType type) {
        this.this$0 = appInfoServerService;
        this.val$listener = l;
        this.val$imageView = iw;
        this.val$drawable = d;
        this.val$type = type;
    }

    @Override
    public void run() {
        int seed = TextCodec.seed();
        // decodes the log message
        LogUtil.logNotice(TextCodec.decode(5, seed * 5 % seed == 0 ? "" : TextCodec.decode(9, "")));
        this.val$listener.onDrawable(this.val$imageView, this.val$drawable, this.val$type);
        LogUtil.exitMethod();
    }
}
