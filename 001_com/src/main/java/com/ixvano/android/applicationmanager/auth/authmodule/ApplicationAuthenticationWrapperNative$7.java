package com.ixvano.android.applicationmanager.auth.authmodule;

import aidl.ListenerService;

import SqlLiteralStrings.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

class ApplicationAuthenticationWrapperNative$7 implements ServiceConnection {
    static void invokeCheckAndBind(ApplicationAuthenticationWrapperNative$7 connection, boolean forceRebind) {
        connection.checkAndBind(forceRebind);
    }

    private void checkAndBind(boolean forceRebind) {
        LogUtil.enterMethod();
        Context context = ApplicationAuthenticationWrapperNative.getContext();
        int packageKey = Integer.parseInt("0") != 0 ? 1 : 186;
        int key = StringDecoder.getKey();
        if (!CommonUtil.isPackageInstalled(context, StringDecoder.decode(packageKey, key * 2 % key != 0 ? StringDecoder.decode(51, "") : ""))) {
            boolean skip = Integer.parseInt("0") != 0;
            int logKey = skip ? 1 : StringDecoder.getKey();
            LogUtil.logInfo(StringDecoder.decode(skip ? 1 : 51, logKey * 5 % logKey != 0 ? MiscLiteralStrings.StringDecoder.decode("", 28) : ""));
            scheduleCallbackDelayed();
            return;
        }
        Context signatureContext = ApplicationAuthenticationWrapperNative.getContext();
        Context packageContext = ApplicationAuthenticationWrapperNative.getContext();
        String packageName;
        int dividend;
        int divisor;
        if (Integer.parseInt("0") != 0) {
            packageName = null;
            dividend = 256;
            divisor = 0;
        } else {
            packageName = packageContext.getPackageName();
            dividend = 543;
            divisor = 78;
        }
        int signatureKey = dividend / divisor;
        int signatureModulus = StringDecoder.getKey();
        if (!CommonUtil.isSameSignature(signatureContext, packageName, StringDecoder.decode(signatureKey, signatureModulus * 5 % signatureModulus == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 120)))) {
            boolean skip = Integer.parseInt("0") != 0;
            int logKey = skip ? 1 : StringDecoder.getKey();
            LogUtil.logInfo(StringDecoder.decode(skip ? 1 : 943, logKey * 5 % logKey != 0 ? MiscLiteralStrings.StringDecoder.decode("", 31) : ""));
            return;
        }
        Context enabledContext = ApplicationAuthenticationWrapperNative.getContext();
        boolean skipEnabled = Integer.parseInt("0") != 0;
        int enabledKey = skipEnabled ? 1 : StringDecoder.getKey();
        if (!CommonUtil.isPackageEnabled(enabledContext, StringDecoder.decode(skipEnabled ? 1 : 385, enabledKey * 5 % enabledKey != 0 ? MiscLiteralStrings.StringDecoder.decode("", 56) : ""))) {
            boolean skip = Integer.parseInt("0") != 0;
            int logKey = skip ? 1 : StringDecoder.getKey();
            LogUtil.logInfo(StringDecoder.decode(skip ? 1 : 325, logKey * 2 % logKey != 0 ? StringDecoder.decode(81, "") : ""));
            return;
        }
        if (forceRebind && ApplicationAuthenticationWrapperNative.isConnecting()) {
            ApplicationAuthenticationWrapperNative.unbindListenerService();
            ApplicationAuthenticationWrapperNative.bindListenerService();
            ApplicationAuthenticationWrapperNative.setConnecting(true);
            scheduleCallbackDelayed();
            return;
        }
        if (ApplicationAuthenticationWrapperNative.getListenerBinder() == null && !ApplicationAuthenticationWrapperNative.isConnecting()) {
            ApplicationAuthenticationWrapperNative.unbindListenerService();
            if (ApplicationAuthenticationWrapperNative.getAuthService() == null && !ApplicationAuthenticationWrapperNative.isAuthServiceConnecting()) {
                ApplicationAuthenticationWrapperNative.bindListenerService();
                ApplicationAuthenticationWrapperNative.setConnecting(true);
            }
            scheduleCallbackDelayed();
            return;
        }
        LogUtil.exitMethod();
    }

    // Posts a follow-up task on the current thread's looper after one second.
    private void scheduleCallbackDelayed() {
        ApplicationAuthenticationWrapperNative$7$1 retryTask = new ApplicationAuthenticationWrapperNative$7$1(this);
        Looper looper = null;
        Handler handler;
        if (Integer.parseInt("0") != 0) {
            retryTask = null;
            handler = null;
        } else {
            handler = new Handler(Looper.myLooper());
        }
        StringBuilder sb = new StringBuilder();
        int messageKey = Integer.parseInt("0") != 0 ? 0 : 74 + 120;
        int key = StringDecoder.getKey();
        String message = StringDecoder.decode(messageKey, key * 5 % key == 0 ? "" : StringDecoder.decode(66, ""));
        if (Integer.parseInt("0") == 0) {
            sb.append(message);
            looper = handler.getLooper();
        }
        LogUtil.logInfo(sb.append(looper).toString());
        handler.postDelayed(retryTask, 1000L);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        LogUtil.enterMethod();
        StringBuilder sb = new StringBuilder();
        int nameKey = Integer.parseInt("0") != 0 ? 1 : 741;
        int key = StringDecoder.getKey();
        String message = StringDecoder.decode(nameKey, key * 3 % key == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 14));
        if (Integer.parseInt("0") == 0) {
            sb.append(message);
            message = componentName.getClassName();
        }
        LogUtil.logInfo(sb.append(message).toString());
        if (Integer.parseInt("0") == 0) {
            ApplicationAuthenticationWrapperNative.setListenerBinder(ListenerService.Stub.asInterface(binder));
        }
        ApplicationAuthenticationWrapperNative.setBindPending(false);
        CommonIDAutentication autentication = CommonIDAutentication.getInstance();
        StringBuilder binderLog = null;
        if (Integer.parseInt("0") == 0) {
            autentication.setListenerService(ApplicationAuthenticationWrapperNative.getListenerBinder());
            binderLog = new StringBuilder();
        }
        int binderKey = Integer.parseInt("0") != 0 ? 1 : StringDecoder.getKey();
        String binderMessage = StringDecoder.decode(153, binderKey * 3 % binderKey == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 9));
        if (Integer.parseInt("0") == 0) {
            binderLog.append(binderMessage);
            binderLog.append(ApplicationAuthenticationWrapperNative.getListenerBinder());
        }
        LogUtil.logInfo(binderLog.toString());
        boolean skipConnected = Integer.parseInt("0") != 0;
        int connectedKey = skipConnected ? 1 : StringDecoder.getKey();
        LogUtil.logInfo(StringDecoder.decode(skipConnected ? 1 : 11 * 59, connectedKey * 4 % connectedKey != 0 ? MiscLiteralStrings.StringDecoder.decode("", 115) : ""));
        synchronized (ApplicationAuthenticationWrapperNative.getWaitLock()) {
            boolean skipLock = Integer.parseInt("0") != 0;
            int lockKey = skipLock ? 1 : StringDecoder.getKey();
            String lockMessage = StringDecoder.decode(skipLock ? 1 : 168, lockKey * 3 % lockKey != 0 ? MiscLiteralStrings.StringDecoder.decode("", 116) : "");
            if (Integer.parseInt("0") == 0) {
                LogUtil.logInfo(lockMessage);
                ApplicationAuthenticationWrapperNative.getWaitLock().notifyAll();
            }
            int notifiedKey = Integer.parseInt("0") != 0 ? 1 : StringDecoder.getKey();
            LogUtil.logInfo(StringDecoder.decode(855, notifiedKey * 5 % notifiedKey == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 65)));
        }
        StringBuilder contextLog = new StringBuilder();
        int contextMessageKey = Integer.parseInt("0") != 0 ? 1 : -39;
        int contextKey = StringDecoder.getKey();
        String contextMessage = StringDecoder.decode(contextMessageKey, contextKey * 5 % contextKey != 0 ? MiscLiteralStrings.StringDecoder.decode("", 62) : "");
        if (Integer.parseInt("0") == 0) {
            contextLog.append(contextMessage);
            contextLog.append(ApplicationAuthenticationWrapperNative.getContext());
        }
        LogUtil.logInfo(contextLog.toString());
        if (!ApplicationAuthenticationWrapperNative.isInitialized()) {
            int result = CommonIDAutentication.getInstance().initialize(null);
            if (result != 0) {
                StringBuilder resultLog = new StringBuilder();
                int resultMessageKey = Integer.parseInt("0") != 0 ? 1 : -83;
                int resultKey = StringDecoder.getKey();
                LogUtil.logVerbose(resultLog.append(StringDecoder.decode(resultMessageKey, resultKey * 5 % resultKey == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 29))).append(result).toString());
            }
        } else {
            StringBuilder stateLog = new StringBuilder();
            int stateMessageKey = Integer.parseInt("0") != 0 ? 1 : 12;
            int stateKey = StringDecoder.getKey();
            LogUtil.logInfo(stateLog.append(StringDecoder.decode(stateMessageKey, stateKey * 4 % stateKey == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 48))).append(ApplicationAuthenticationWrapperNative.isInitialized()).toString());
        }
        ApplicationAuthenticationWrapperNative.setServiceBound(false);
        LogUtil.exitMethod();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        LogUtil.enterMethod();
        StringBuilder sb = new StringBuilder();
        int key = Integer.parseInt("0") != 0 ? 1 : MiscLiteralStrings.StringDecoder.getKey();
        String message = key * 5 % key == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 56);
        if (Integer.parseInt("0") == 0) {
            message = MiscLiteralStrings.StringDecoder.decode(message, -27);
        }
        sb.append(message);
        String className = componentName.getClassName();
        if (Integer.parseInt("0") == 0) {
            LogUtil.logInfo(sb.append(className).toString());
        }
        ApplicationAuthenticationWrapperNative.setListenerBinder(null);
        CommonIDAutentication autentication = null;
        if (Integer.parseInt("0") == 0) {
            ApplicationAuthenticationWrapperNative.setBindPending(false);
            autentication = CommonIDAutentication.getInstance();
        }
        autentication.setListenerService(null);
        checkAndBind(false);
        LogUtil.exitMethod();
    }
}
