/*
 * Runs one common ID authentication request as a Runnable. It first clears the result state the
 * wrapper keeps in static fields. It then checks the app package and whether a second package is
 * enabled. If either check fails, it reports error 5301 to the cookie listener and stops.
 * Otherwise it passes its own parameters and the wrapper's three listeners to the
 * CommonIDAutentication singleton.
 */
package com.ixvano.android.applicationmanager.auth.authmodule;

import MiscLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

class AuthenticationTask implements Runnable {

    /**
     * Values captured at construction and passed unchanged to authenticate.
     */
    final String commonId;
    final boolean forcePrompt;
    final ApplicationAuthenticationService.AuthServiceTriggerType triggerType;
    final boolean allowRetry;
    final String extra;
    final ApplicationAuthenticationWrapperNative outer;

    AuthenticationTask(ApplicationAuthenticationWrapperNative outer, String commonId,
                 boolean forcePrompt, ApplicationAuthenticationService.AuthServiceTriggerType
                         triggerType, boolean allowRetry, String extra) {
        this.outer = outer;
        this.commonId = commonId;
        this.forcePrompt = forcePrompt;
        this.triggerType = triggerType;
        this.allowRetry = allowRetry;
        this.extra = extra;
    }

    @Override
    public void run() {
        LogUtil.enterMethod();
        // The reset runs before any check, so the wrapper's statics never keep values from an
        // earlier run, even when this run stops early.
        ApplicationAuthenticationWrapperNative.setErrorCode(0);
        ApplicationAuthenticationWrapperNative.setErrorMessage(null);
        ApplicationAuthenticationWrapperNative.setAuthResult(null);
        ApplicationAuthenticationWrapperNative.setPendingToken(null);
        ApplicationAuthenticationWrapperNative.setPendingValue(null);
        ApplicationAuthenticationWrapperNative.setPendingFlag(false);
        // Both checks use the wrapper's context. If the package check fails, the short-circuit
        // skips the enabled check.
        if (!CommonUtil.isAppPackageValid(ApplicationAuthenticationWrapperNative.getContext(this.outer))
                || !CommonUtil.isPackageEnabled(ApplicationAuthenticationWrapperNative.getContext(this.outer), StringDecoder.decode("", 4))) {
            LogUtil.logVerbose(StringDecoder.decode("", 9));
            ApplicationAuthenticationWrapperNative.getRpCookieListener(this.outer).onCookieError(5301,
                    StringDecoder.decode("", 6));
            LogUtil.exitMethod();
            return;
        }
        CommonIDAutentication instance = CommonIDAutentication.getInstance();
        // Only zero counts as success here; any other value is forwarded as the error code itself,
        // with no mapping.
        int ret = instance.authenticate(this.commonId, this.forcePrompt, this.triggerType, ApplicationAuthenticationWrapperNative.getCommonIdListener(this.outer), ApplicationAuthenticationWrapperNative.getAuthModuleListener(this.outer), ApplicationAuthenticationWrapperNative.getRpCookieListener(this.outer), this.allowRetry, this.extra);
        if(ret != 0){// a non-zero result is reported to the cookie listener
            LogUtil.logVerbose(StringDecoder.decode("", 1155) + ret);
            ApplicationAuthenticationWrapperNative.getRpCookieListener(this.outer).onCookieError(ret, StringDecoder.decode("", -9));
        }
        LogUtil.exitMethod();
    }
}
