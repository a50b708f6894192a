package com.ixvano.android.applicationmanager.auth.authmodule;

import MiscLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

class ForwardConnectRunnable implements Runnable {

    @Override
    public void run() {
        LogUtil.logInfo(StringDecoder.decode("", 1271));
        ApplicationAuthenticationWrapperNative$7.forwardConnect(this.outer, true);
    }

    final ApplicationAuthenticationWrapperNative$7 outer;

    ForwardConnectRunnable(ApplicationAuthenticationWrapperNative$7 outer) {
        this.outer = outer;
    }
}
