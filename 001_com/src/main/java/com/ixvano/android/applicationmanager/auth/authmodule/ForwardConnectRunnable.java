/*
 * Runnable that, when run, logs a message and then asks the given listener service connection to
 * check and bind, passing true.
 */
package com.ixvano.android.applicationmanager.auth.authmodule;

import MiscLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

class ForwardConnectRunnable implements Runnable {

    @Override
    public void run() {
        LogUtil.logInfo(StringDecoder.decode("", 1271));
        ApplicationAuthenticationWrapperNative.ListenerServiceConnection.invokeCheckAndBind(this.outer, true);
    }

    /**
     * Connection acted on by run; fixed at construction.
     */
    final ApplicationAuthenticationWrapperNative.ListenerServiceConnection outer;

    ForwardConnectRunnable(ApplicationAuthenticationWrapperNative.ListenerServiceConnection outer) {
        this.outer = outer;
    }
}
