/*
 * Runs one blocking authentication at a time over three bound services and turns the asynchronous
 * outcome into an ApplicationAuthentication. initialize binds a local service, a listener service
 * and a fallback service. Their connection callbacks store binders in static fields and call
 * notifyAll on waitLock. createAuthentication holds the static authLock and calls
 * performAuthentication, which waits on waitLock until the needed binders exist, posts an
 * AuthenticationTask to the caller's handler and sleeps. A per-instance listener then fills a
 * shared static slot (AuthData, token, cookie, extend flag or error), clears running and
 * interrupts the sleeping thread, and createAuthentication reads and clears the filled slot.
 */
package com.ixvano.android.applicationmanager.auth.authmodule;

import MiscLiteralStrings.LiteralDecoder;

import SqlLiteralStrings.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.WiFiOptionPasswordWrapper;
import com.ixvano.android.applicationmanager.auth.AuthenticationException;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutenticationListener;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIdGetRpCookieListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import jp.co.ixvano.authmodule.AuthCallback;
import jp.co.ixvano.authmodule.AuthData;
import jp.co.ixvano.authmodule.AuthOption;

import com.ixvano.android.idmanager.IDimServiceAppService;
import com.ixvano.android.idmanager.IDimServiceAppServiceCustom;

/**
 * Result and binder state is static, so every instance shares it; only the context, authThread and
 * the three listener objects belong to an instance.
 */
public class ApplicationAuthenticationWrapperNative implements ApplicationAuthenticationWrapper {

    /**
     * Instance context used for the package checks, the binds made inside performAuthentication
     * and starting the manager service; bindFallbackService and bindListenerService use the static
     * appContext instead.
     */
    private Context context = null;
    /**
     * Thread blocked in performAuthentication's sleep loop; listeners interrupt it to end the
     * sleep early, and it is null outside an attempt so late callbacks interrupt nothing.
     */
    Thread authThread = null;

    /**
     * Connection to the fallback service; its binder becomes authBinder and is handed to the
     * CommonIDAutentication singleton.
     */
    private static ServiceConnection fallbackServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.enter();

            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(107, ""));
            sb.append(name.getClassName());
            LogUtil.debug(sb.toString());

            authBinder = IDimServiceAppServiceCustom.Stub.asInterface(service);

            // Clearing initialized here makes a listener connection that arrives afterwards call
            // CommonIDAutentication.initialize.
            initialized = false;
            CommonIDAutentication commonId = CommonIDAutentication.getInstance();
            commonId.attachAuthBinder(authBinder);

            LogUtil.debug(StringDecoder.decode(6, ""));

            // Wakes performAuthentication, which re-checks all three binders after each wake
            // because every connection callback notifies this same monitor.
            synchronized (waitLock) {
                LogUtil.debug(StringDecoder.decode(48, ""));
                waitLock.notifyAll();

                LogUtil.debug(StringDecoder.decode(3, ""));
            }
            LogUtil.exit();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.enter();

            StringBuilder sb = new StringBuilder();
            sb.append(LiteralDecoder.decode("", 127));
            sb.append(name.getClassName());
            LogUtil.debug(sb.toString());

            // With authBinder null and initialized false, the next performAuthentication that
            // passes the package checks binds the fallback service again.
            authBinder = null;
            initialized = false;
            CommonIDAutentication commonId = CommonIDAutentication.getInstance();
            commonId.attachAuthBinder(null);
            LogUtil.exit();
        }
    };

    /**
     * Binder of the listener service, set and cleared through ListenerServiceConnection.
     */
    private static IDimServiceAppService listenerBinder = null;

    /**
     * One shared connection object for every bind and unbind of the listener service;
     * unbindService has to receive the same instance that was bound.
     */
    private static ServiceConnection wifiServiceConnection = new ListenerServiceConnection();

    /**
     * Per-instance listener for authentication outcomes; like the two listeners below, each
     * callback writes the shared static slots, then clears running and interrupts authThread so
     * performAuthentication stops sleeping.
     */
    private CommonIDAutenticationListener commonIdListener = new CommonIDAutenticationListener() {

        @Override
        public void onAuthenticationError(int aErrorCode, String aErrorMessage) {
            LogUtil.enter();
            LogUtil.debug(LiteralDecoder.decode("", 33) + aErrorCode);
            LogUtil.debug(LiteralDecoder.decode("", 14) + aErrorMessage);

            // The code is stored unmapped, so 0 here means performAuthentication sees no error,
            // and 5121 can trigger its single retry when fromWidget is false.
            errorCode = aErrorCode;
            errorMessage = aErrorMessage;

            // running is cleared before the interrupt so the sleep loop, once woken, sees false
            // and exits instead of sleeping again.
            running = false;
            Thread thread = authThread;
            if (thread != null) {
                thread.interrupt();
            }
            LogUtil.exit();
        }

        @Override
        public void onAuthenticated(String execAT, boolean isAuthExtend) {
            LogUtil.enter();
            if (execAT == null) {
                LogUtil.debug(LiteralDecoder.decode("", 106));
            } else {
                // Token values are logged only as a fixed mask.
                LogUtil.debug(LiteralDecoder.decode("", 1575) + "****");
            }
            LogUtil.debug(LiteralDecoder.decode("", 343) + isAuthExtend);

            // A null execAT with isAuthExtend true still yields a type-2 result; null with false
            // leaves every slot empty, so performAuthentication throws code 1204 when no error
            // code was set.
            authResult = null;
            pendingToken = execAT;
            pendingValue = null;
            pendingFlag = isAuthExtend;

            running = false;
            Thread thread = authThread;
            if (thread != null) {
                thread.interrupt();
            }
            LogUtil.exit();
        }
    };

    /**
     * Cookie-request listener with the same hand-off to performAuthentication as commonIdListener;
     * a successful call fills pendingValue.
     */
    private final CommonIdGetRpCookieListener rpCookieListener = new CommonIdGetRpCookieListener() {
        @Override
        public void onCookieError(int aErrorCode, String aErrorMessage) {
            LogUtil.enter();
            LogUtil.debug(LiteralDecoder.decode("", 6) + aErrorCode);
            LogUtil.debug(LiteralDecoder.decode("", 5) + aErrorMessage);

            errorCode = aErrorCode;
            errorMessage = aErrorMessage;

            running = false;
            Thread thread = authThread;
            if (thread != null) {
                thread.interrupt();
            }
            LogUtil.exit();
        }

        @Override
        public void onCookieReceived(String cookieValue, boolean isCookieExtend) {
            LogUtil.enter();
            if (cookieValue == null) {
                LogUtil.debug(LiteralDecoder.decode("", 12));
            } else {
                LogUtil.debug(LiteralDecoder.decode("", 13) + "****");
            }
            LogUtil.debug(LiteralDecoder.decode("", 777) + isCookieExtend);

            // Because createAuthentication tests pendingFlag before pendingValue,
            // onCookieReceived("x", true) produces a type-2 result without the cookie, while ("x",
            // false) produces a type-3 result carrying it.
            authResult = null;
            pendingToken = null;
            pendingValue = cookieValue;
            pendingFlag = isCookieExtend;

            running = false;
            Thread thread = authThread;
            if (thread != null) {
                thread.interrupt();
            }
            LogUtil.exit();
        }
    };

    /**
     * Callback for the auth module; accepts approves every option and only logs which one it was.
     */
    private AuthCallback authModuleListener = new AuthCallback() {
        @Override
        public boolean accepts(AuthOption opt) {
            LogUtil.enter();
            if (opt == AuthOption.OPT_APP_ALTERATION_CHECK) {
                LogUtil.debug(LiteralDecoder.decode("", -115));
            } else if (opt == AuthOption.OPT_GET_AUTH_INFO) {
                LogUtil.debug(LiteralDecoder.decode("", 6));
            } else if (opt == AuthOption.OPT_GET_AUTH_INFO_WITH_UPDATE) {
                LogUtil.debug(LiteralDecoder.decode("", 3));
            } else if (opt == AuthOption.OPT_FINISHED_GET_AUTH_INFO) {
                LogUtil.debug(LiteralDecoder.decode("", 1539));
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(LiteralDecoder.decode("", 26)).append(opt);
                LogUtil.debug(sb.append("").toString());
            }
            LogUtil.exit();
            return true;
        }

        @Override
        public void onError(int aErrorCode, String aErrorMessage) {
            LogUtil.enter();

            StringBuilder sb = new StringBuilder();
            sb.append(LiteralDecoder.decode("", 609)).append(aErrorCode);
            LogUtil.debug(sb.toString());

            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append(LiteralDecoder.decode("", 129)).append(aErrorMessage);
            LogUtil.debug(messageBuilder.toString());

            // known module error codes are kept, anything else is reported as 3009
            switch (aErrorCode) {
                // Every branch sets a nonzero code, so an onError call always makes
                // performAuthentication throw; for example aErrorCode 5121 is outside the list,
                // becomes 3009 and is not retried.
                case 300: setErrorCode(300); break;
                case 301: setErrorCode(301); break;
                case 401: setErrorCode(401); break;
                case 402: setErrorCode(402); break;
                case 403: setErrorCode(403); break;
                case 404: setErrorCode(404); break;
                case 405: setErrorCode(405); break;
                case 406: setErrorCode(406); break;
                case 407: setErrorCode(407); break;
                case 500: setErrorCode(500); break;
                case 501: setErrorCode(501); break;
                case 502: setErrorCode(502); break;
                case 503: setErrorCode(503); break;
                case 504: setErrorCode(504); break;
                case 505: setErrorCode(505); break;
                case 506: setErrorCode(506); break;
                case 507: setErrorCode(507); break;
                case 508: setErrorCode(508); break;
                case 509: setErrorCode(509); break;
                case 1102: setErrorCode(1102); break;
                case 1104: setErrorCode(1104); break;
                case 1105: setErrorCode(1105); break;
                case 1106: setErrorCode(1106); break;
                case 1107: setErrorCode(1107); break;
                case 1202: setErrorCode(1202); break;
                case 1203: setErrorCode(1203); break;
                case 1204: setErrorCode(1204); break;
                case 1205: setErrorCode(1205); break;
                case 1208: setErrorCode(1208); break;
                case 2002: setErrorCode(2002); break;
                case 3002: setErrorCode(3002); break;
                case 3003: setErrorCode(3003); break;
                case 3004: setErrorCode(3004); break;
                case 3005: setErrorCode(3005); break;
                case 3006: setErrorCode(3006); break;
                case 3007: setErrorCode(3007); break;
                case 3008: setErrorCode(3008); break;
                case 3009: setErrorCode(3009); break;
                case 3010: setErrorCode(3010); break;
                case 3011: setErrorCode(3011); break;
                case 4001: setErrorCode(4001); break;
                case 4002: setErrorCode(4002); break;
                case 4003: setErrorCode(4003); break;
                case 3999: setErrorCode(3999); break;
                default: setErrorCode(3009); break;
            }

            setErrorMessage(aErrorMessage);
            running = false;
            Thread thread = authThread;
            if (thread != null) {
                thread.interrupt();
            }
            LogUtil.exit();
        }

        @Override
        public void onSuccess(AuthData authData) {
            LogUtil.enter();

            // A null authData is still stored, which leaves every slot empty and makes
            // performAuthentication throw code 1204 when no error was set.
            if (authData == null) {
                LogUtil.debug(LiteralDecoder.decode("", 107));
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(LiteralDecoder.decode("", 315)).append("****");
                LogUtil.debug(sb.toString());

                sb = new StringBuilder();
                sb.append(LiteralDecoder.decode("", 3)).append("****");
                LogUtil.debug(sb.toString());

                sb = new StringBuilder();
                // Only the expiry is logged as its value; the two lines above log a fixed mask.
                sb.append(LiteralDecoder.decode("", 47)).append(authData.getExpiry());
                LogUtil.debug(sb.toString());
            }

            // Clearing the other slots makes this AuthData the only outcome createAuthentication
            // sees, giving a type-0 result built from its token and auth key.
            authResult = authData;
            pendingToken = null;
            pendingValue = null;
            pendingFlag = false;

            running = false;
            Thread thread = authThread;
            if (thread != null) {
                thread.interrupt();
            }
            LogUtil.exit();
        }
    };

    /**
     * Local service instance from primaryServiceConnection; performAuthentication waits for it on
     * every attempt.
     */
    private static ApplicationAuthenticationService authService = null;
    /**
     * Static monitor that serializes createAuthentication across all instances;
     * performAuthentication's own synchronized only locks a single instance.
     */
    private static Object authLock = new Object();
    /**
     * Monitor that every connection callback notifies and performAuthentication waits on for
     * binders.
     */
    private static Object waitLock = new Object();
    /**
     * Set by initialize and cleared by release; bindFallbackService and bindListenerService call
     * bindService on it.
     */
    private static Context appContext = null;
    /**
     * True while an attempt waits for a listener; set by performAuthentication and cleared by each
     * listener callback.
     */
    private static boolean running;
    /**
     * True from a listener-service bind request until its connection, disconnection or an
     * unbindListenerService call; while set, performAuthentication and checkAndBind make no new
     * bind.
     */
    private static boolean bindPending = false;
    /**
     * Set by bindListenerService and by performAuthentication's own bind, and cleared when the
     * listener connects.
     */
    private static boolean serviceBound;
    /**
     * Result of the primary bindService call in initialize, cleared once that service connects or
     * disconnects.
     */
    private static boolean authServiceConnecting;

    /**
     * Fallback service binder, also attached to CommonIDAutentication by the fallback connection.
     */
    private static IDimServiceAppServiceCustom authBinder = null;
    /**
     * Set after a fallback bind is requested and reset by each fallback connection callback; it
     * gates both rebinding the fallback service and the CommonIDAutentication.initialize call in
     * the listener connection.
     */
    private static boolean initialized = false;

    /**
     * Result slots written by the listeners and read by performAuthentication and
     * createAuthentication; errorCode 0 means the attempt had no error.
     */
    private static int errorCode;
    private static String errorMessage;
    private static AuthData authResult;
    private static String pendingToken;
    /**
     * Created and registered by initialize and unregistered by release, so release needs a prior
     * initialize.
     */
    private static WiFiOptionPasswordWrapper wifiOptionWrapper;
    private static boolean pendingFlag;
    private static String pendingValue;

    public ApplicationAuthenticationWrapperNative(Context context) {
        LogUtil.enter();
        this.context = context;
        LogUtil.exit();
    }

    /**
     * Must run before any authentication: it sets appContext and starts the binds that
     * performAuthentication later waits for.
     */
    public static void initialize(Context context) {
        LogUtil.enter();

        appContext = context;

        Intent authIntent = new Intent(context, ApplicationAuthenticationService.class);
        LogUtil.debug(StringDecoder.decode(5, ""));
        // Whether the bind was accepted is kept because checkAndBind only binds the listener while
        // the primary service is neither connected nor connecting.
        authServiceConnecting = context.bindService(authIntent, primaryServiceConnection, Context.BIND_AUTO_CREATE);

        // The listener and fallback binds happen here only for a valid app package, and
        // performAuthentication's own binds need the same check to pass.
        if (CommonUtil.isAppPackageValid(context)) {
            Intent wifiIntent = new Intent();
            LogUtil.debug(StringDecoder.decode(725, ""));
            wifiIntent.setClassName(StringDecoder.decode(4, ""), StringDecoder.decode(199, ""));

            // API 34 and later use the BindServiceFlags form with the main executor, so callbacks
            // run on the main thread; 513 includes the value 1 of BIND_AUTO_CREATE used by the
            // older branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                LogUtil.debug(StringDecoder.decode(6, ""));
                context.bindService(wifiIntent, Context.BindServiceFlags.of(513L), context.getMainExecutor(),
                        wifiServiceConnection);
            } else {
                LogUtil.debug(StringDecoder.decode(1419, ""));
                context.bindService(wifiIntent, wifiServiceConnection, Context.BIND_AUTO_CREATE);
            }
            // Marks the listener bind as pending so performAuthentication and checkAndBind do not
            // bind it a second time.
            bindPending = true;

            bindFallbackService();
            // Set only after the fallback bind request; the fallback connection callback resets it
            // to false.
            initialized = true;
        }

        wifiOptionWrapper = new WiFiOptionPasswordWrapper(context);
        wifiOptionWrapper.register(context);
        LogUtil.exit();
    }

    /**
     * Each connection is unbound only while its binder is set, so a bind that is still pending is
     * not undone here.
     */
    public static void release(Context context) {
        if (authService != null) {
            context.unbindService(primaryServiceConnection);
        }

        if (listenerBinder != null) {
            context.unbindService(wifiServiceConnection);
        }

        if (authBinder != null) {
            context.unbindService(fallbackServiceConnection);
        }

        // Needs initialize to have run, since wifiOptionWrapper is created only there.
        wifiOptionWrapper.unregister();
        // After this, bindFallbackService and bindListenerService would call bindService on a null
        // context, so initialize has to run again first.
        appContext = null;
    }

    /**
     * Connection to the app's own ApplicationAuthenticationService; the binder is cast to its
     * LocalBinder, which works for a service running in this process.
     */
    private static ServiceConnection primaryServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.enter();

            StringBuilder sb = new StringBuilder();
            sb.append(LiteralDecoder.decode("", 6));
            sb.append(name.getClassName());
            LogUtil.debug(sb.toString());

            // The next performAuthentication attempt waits again until this connection sets
            // authService.
            authService = null;
            authServiceConnecting = false;
            LogUtil.exit();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.enter();

            StringBuilder sb = new StringBuilder();
            sb.append(LiteralDecoder.decode("", -7));
            sb.append(name.getClassName());
            LogUtil.debug(sb.toString());

            authService = ((ApplicationAuthenticationService.LocalBinder) service).getService();
            authServiceConnecting = false;

            LogUtil.debug(LiteralDecoder.decode("", 174) + authService);

            LogUtil.debug(LiteralDecoder.decode("", 3));

            // Wakes performAuthentication's first wait loop, which blocks until authService is
            // set.
            synchronized (waitLock) {
                LogUtil.debug(LiteralDecoder.decode("", 164));
                waitLock.notifyAll();
                LogUtil.debug(LiteralDecoder.decode("", 6));
            }

            LogUtil.exit();
        }
    };

    /**
     * Binds the fallback service through the static appContext, so initialize must have run; the
     * bindService result is not kept.
     */
    private static void bindFallbackService() {
        LogUtil.info(StringDecoder.decode(817, ""));

        Intent fallbackIntent = new Intent();
        fallbackIntent.setClassName(StringDecoder.decode(1239, ""), StringDecoder.decode(39, ""));
        fallbackIntent.setAction(StringDecoder.decode(215, ""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            LogUtil.debug(StringDecoder.decode(-71, ""));
            appContext.bindService(fallbackIntent, Context.BindServiceFlags.of(513L),
                    appContext.getMainExecutor(), fallbackServiceConnection);
        } else {
            LogUtil.debug(StringDecoder.decode(-26, ""));
            appContext.bindService(fallbackIntent, fallbackServiceConnection, Context.BIND_AUTO_CREATE);
        }
        LogUtil.exit();
    }

    /**
     * Binds the listener service through appContext; bindPending and serviceBound are set even
     * when bindService returns false, and the result is only logged.
     */
    static void bindListenerService() {
        LogUtil.debug(LiteralDecoder.decode("", 6));

        Intent listenerIntent = new Intent();
        listenerIntent.setClassName(LiteralDecoder.decode("", -73), LiteralDecoder.decode("", -81));

        boolean bound;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            LogUtil.debug(LiteralDecoder.decode("", 186));
            bound = appContext.bindService(listenerIntent, Context.BindServiceFlags.of(513L),
                    appContext.getMainExecutor(), wifiServiceConnection);
        } else {
            LogUtil.debug(LiteralDecoder.decode("", 33));
            bound = appContext.bindService(listenerIntent, wifiServiceConnection, Context.BIND_AUTO_CREATE);
        }
        LogUtil.debug(LiteralDecoder.decode("", 98) + bound);
        bindPending = true;
        serviceBound = true;
    }

    /**
     * Blocks the calling thread until an outcome arrives, then maps the filled slot to a result
     * type: 0 for AuthData, 1 for a token, 2 for the extend flag alone, 3 for a cookie value.
     */
    @Override
    public ApplicationAuthentication createAuthentication(Handler handler, ApplicationAuthenticationService.AuthServiceTriggerType triggerType,
            boolean fromWidget, boolean upgradeFlag, String serviceID, boolean skipNetworkCheck, String callbackClassName)
            throws AuthenticationException {
        LogUtil.enter();

        LogUtil.debug(new StringBuilder().append(LiteralDecoder.decode("", 6)).append(triggerType).toString());

        // permitAll removes StrictMode penalties for this thread, and the policy stays in place
        // after the call returns.
        StrictMode.ThreadPolicy.Builder br = new StrictMode.ThreadPolicy.Builder();
        StrictMode.setThreadPolicy(br.permitAll().build());

        CommonIDAutentication commonId = CommonIDAutentication.getInstance();
        commonId.prepare();

        LogUtil.debug(LiteralDecoder.decode("", 23));

        ApplicationAuthentication authResultObj = null;
        // Reading the slots inside the same lock keeps a second caller from starting an attempt
        // that overwrites them first.
        synchronized (authLock) {
            LogUtil.debug(LiteralDecoder.decode("", -7));

            performAuthentication(handler, triggerType, fromWidget, upgradeFlag, serviceID, skipNetworkCheck, callbackClassName);

            // Branches are tried in this order, and the branch taken clears the slot it read; a
            // type-2 result does not start the manager service.
            if (authResult != null) {
                authResultObj = new ApplicationAuthentication(authResult.getToken(), authResult.getAuthKey(), null, 0);
                Utils.startManagerService(context);
                authResult = null;
            } else if (pendingToken != null) {
                authResultObj = new ApplicationAuthentication(null, null, pendingToken, 1);
                Utils.startManagerService(context);
                pendingToken = null;
            } else if (pendingFlag) {
                authResultObj = new ApplicationAuthentication(null, null, null, 2);
                pendingFlag = false;
            } else if (pendingValue != null) {
                authResultObj = new ApplicationAuthentication(pendingValue, 3);
                Utils.startManagerService(context);
                pendingValue = null;
            }

            LogUtil.debug(LiteralDecoder.decode("", 4));
        }

        LogUtil.exit();
        // Null only when all four checks fail here, since performAuthentication throws 1204 when
        // it finds every slot empty.
        return authResultObj;
    }

    /**
     * Runs at most two attempts; each waits for the needed services, posts the task, sleeps until
     * a listener reports, and the method throws AuthenticationException for an error or an empty
     * outcome.
     */
    private synchronized void performAuthentication(Handler handler, ApplicationAuthenticationService.AuthServiceTriggerType triggerType,
                boolean fromWidget, boolean upgradeFlag, String serviceID, boolean skipNetworkCheck, String callbackClassName)
                throws AuthenticationException {

        LogUtil.info(StringDecoder.decode(3, "") + fromWidget);

        int retryCount = 0;
        // Worked example: retryCount 0 gets 5121 and becomes 1; the second attempt gets 5121
        // again, retryCount becomes 2, the loop condition fails and the code throws with 5121.
        while (retryCount <= 1) {
            LogUtil.debug(StringDecoder.decode(145, ""));
            synchronized (waitLock) {
                LogUtil.debug(StringDecoder.decode(3, ""));

                // Waits in 60-second steps and re-checks after every wake or interrupt, so an
                // interrupt does not end the wait; connection callbacks arrive on the main thread,
                // so a caller on the main thread would never be woken here.
                while (authService == null) {
                    try {
                        LogUtil.debug(StringDecoder.decode(111, ""));
                        waitLock.wait(60000L);
                        LogUtil.debug(StringDecoder.decode(3, ""));
                    } catch (InterruptedException e) {
                        LogUtil.debug(StringDecoder.decode(16, ""));
                    }
                }

                // The listener and fallback services are awaited only when the app package is
                // valid and the named package is enabled; otherwise the attempt needs authService
                // alone.
                if (CommonUtil.isAppPackageValid(context)
                        && CommonUtil.isPackageEnabled(context, StringDecoder.decode(55, ""))) {
                    // bindPending keeps this from binding again while a request from initialize,
                    // bindListenerService or checkAndBind is still open.
                    if (listenerBinder == null && !bindPending) {
                        Intent wifiIntent = new Intent();
                        LogUtil.debug(StringDecoder.decode(5, ""));
                        wifiIntent.setClassName(StringDecoder.decode(399, ""), StringDecoder.decode(37, ""));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            LogUtil.debug(StringDecoder.decode(77, ""));
                            context.bindService(wifiIntent, Context.BindServiceFlags.of(513L),
                                    context.getMainExecutor(), wifiServiceConnection);
                        } else {
                            LogUtil.debug(StringDecoder.decode(1617, ""));
                            context.bindService(wifiIntent, wifiServiceConnection, Context.BIND_AUTO_CREATE);
                        }

                        bindPending = true;
                        serviceBound = true;
                    }

                    // Waits without limit, 60 seconds at a time, until the listener connection
                    // sets listenerBinder.
                    while (listenerBinder == null) {
                        try {
                            LogUtil.debug(StringDecoder.decode(6, ""));
                            waitLock.wait(60000L);
                            LogUtil.debug(StringDecoder.decode(3339, ""));
                        } catch (InterruptedException e2) {
                            LogUtil.debug(StringDecoder.decode(-21, ""));
                        }
                    }

                    // initialized true means a fallback bind is already out, so only an unbound
                    // and uninitialized state triggers a new bind.
                    if (authBinder == null && !initialized) {
                        bindFallbackService();
                        initialized = true;
                    }

                    while (authBinder == null) {
                        try {
                            LogUtil.debug(StringDecoder.decode(6, ""));
                            waitLock.wait(60000L);
                            LogUtil.debug(StringDecoder.decode(187, ""));
                        } catch (InterruptedException e3) {
                            LogUtil.warn(StringDecoder.decode(-17, "") + e3);
                        }
                    }
                }

                LogUtil.debug(StringDecoder.decode(1881, ""));
            }

            // each attempt starts without the error of an earlier one
            errorCode = 0;
            running = true;
            // authThread is set before the task is posted so a listener that fires right away can
            // already interrupt this thread.
            authThread = Thread.currentThread();
            // If the handler's looper belongs to the calling thread, the posted task cannot run
            // until this method returns.
            handler.post(new AuthenticationTask(this, serviceID, fromWidget, triggerType, skipNetworkCheck, callbackClassName));
            LogUtil.debug(StringDecoder.decode(40, ""));

            // sleeps until a listener clears the running flag and interrupts this thread
            while (running) {
                try {
                    LogUtil.debug(StringDecoder.decode(167, ""));
                    // A sleep that runs out with running still true just sleeps again, so only a
                    // cleared running flag ends the wait.
                    Thread.sleep(60000L);
                } catch (InterruptedException e) {
                    LogUtil.debug(StringDecoder.decode(3, ""));
                }
            }

            LogUtil.debug(StringDecoder.decode(186, ""));
            // Cleared so that callbacks arriving after the attempt interrupt no thread.
            authThread = null;

            // error 5121 is retried once unless fromWidget is set
            if (errorCode == 5121 && !fromWidget) {
                LogUtil.debug(StringDecoder.decode(1683, "") + retryCount);
                retryCount++;
                continue;
            }
            LogUtil.debug(StringDecoder.decode(-17, ""));
            break;
        }

        // errorCode holds the last attempt's error, and any nonzero value is thrown even if a
        // result slot was also filled.
        if (errorCode != 0) {
            LogUtil.error(StringDecoder.decode(142, "") + errorMessage
                    + StringDecoder.decode(3087, "") + errorCode
                    + "");
            LogUtil.exit();
            throw new AuthenticationException(errorMessage, errorCode);
        }

        // All four slots empty with no error, as after onSuccess(null), is reported as code 1204.
        if (authResult == null && pendingToken == null && !pendingFlag && pendingValue == null) {
            LogUtil.error(StringDecoder.decode(2695, ""));
            LogUtil.exit();

            throw new AuthenticationException(StringDecoder.decode(901, ""), 1204);
        }
        LogUtil.exit();
    }

    /** The called forms of release and initialize (the app manager's release and initialize call them). */
    public static void G(Context context) {
        release(context);
    }

    public static void D(Context context) {
        initialize(context);
    }

    /** Unbinds the listener service while it is bound or its bind is pending. */
    static void unbindListenerService() {
        if (appContext != null && (bindPending || listenerBinder != null)) {
            appContext.unbindService(wifiServiceConnection);
        }
        // Binder and pending flag are cleared even without appContext, since an explicit unbind
        // does not deliver onServiceDisconnected.
        listenerBinder = null;
        bindPending = false;
    }

    /**
     * isConnecting and setConnecting read and write the same bindPending flag as isBindPending and
     * setBindPending.
     */
    static boolean isConnecting() {
        return bindPending;
    }

    static void setConnecting(boolean connecting) {
        bindPending = connecting;
    }

    static boolean isAuthServiceConnecting() {
        return authServiceConnecting;
    }

    static Context getContext() {
        return appContext;
    }

    /**
     * Package-level entry points to the private bind helpers.
     */
    static void callBindFallbackService() {
        bindFallbackService();
    }

    static void callBindListenerService() {
        bindListenerService();
    }

    /**
     * Hand a wrapper's per-instance listeners and context to package code; the posted
     * AuthenticationTask receives the wrapper itself.
     */
    static AuthCallback getAuthModuleListener(ApplicationAuthenticationWrapperNative wrapper) {
        return wrapper.authModuleListener;
    }

    static CommonIDAutenticationListener getCommonIdListener(ApplicationAuthenticationWrapperNative wrapper) {
        return wrapper.commonIdListener;
    }

    static Context getContext(ApplicationAuthenticationWrapperNative wrapper) {
        return wrapper.context;
    }

    static CommonIdGetRpCookieListener getRpCookieListener(ApplicationAuthenticationWrapperNative wrapper) {
        return wrapper.rpCookieListener;
    }

    /**
     * Accessors and setters for the shared static state, used by ListenerServiceConnection and
     * other package code; none of them takes a lock.
     */
    static ApplicationAuthenticationService getAuthService() {
        return authService;
    }

    static Context getAppContext() {
        return appContext;
    }

    static IDimServiceAppService getListenerBinder() {
        return listenerBinder;
    }

    static IDimServiceAppServiceCustom getAuthBinder() {
        return authBinder;
    }

    static boolean isBindPending() {
        return bindPending;
    }

    static boolean isInitialized() {
        return initialized;
    }

    static boolean isServiceBound() {
        return serviceBound;
    }

    static Object getWaitLock() {
        return waitLock;
    }

    static void setAuthResult(AuthData authData) {
        authResult = authData;
    }

    static void setAuthService(ApplicationAuthenticationService service) {
        authService = service;
    }

    static void setPendingToken(String token) {
        pendingToken = token;
    }

    static void setPendingValue(String value) {
        pendingValue = value;
    }

    static void setListenerBinder(IDimServiceAppService binder) {
        listenerBinder = binder;
    }

    static void setAuthBinder(IDimServiceAppServiceCustom binder) {
        authBinder = binder;
    }

    static void setErrorCode(int code) {
        errorCode = code;
    }

    static void setErrorMessage(String message) {
        errorMessage = message;
    }

    static void setBindPending(boolean pending) {
        bindPending = pending;
    }

    static void setInitialized(boolean value) {
        initialized = value;
    }

    static void setServiceBound(boolean bound) {
        serviceBound = bound;
    }

    static void setPendingFlag(boolean flag) {
        pendingFlag = flag;
    }

    static void setRunning(boolean value) {
        running = value;
    }

    /**
     * Connection for the listener service, shared by every bind; it stores the binder, wakes
     * performAuthentication and, on disconnection, runs checkAndBind to reconnect.
     */
    static class ListenerServiceConnection implements ServiceConnection {
        /**
         * Static entry that lets code outside this class run the private checkAndBind.
         */
        static void invokeCheckAndBind(ListenerServiceConnection connection, boolean forceRebind) {
            connection.checkAndBind(forceRebind);
        }

        /**
         * Decides whether to rebind the listener service: a missing package schedules another
         * check in one second, a signature mismatch or a disabled package stops without retrying,
         * and otherwise it rebinds when forced or when the listener is neither bound nor
         * connecting.
         */
        private void checkAndBind(boolean forceRebind) {
            LogUtil.enterMethod();
            Context context = ApplicationAuthenticationWrapperNative.getContext();
            int packageKey = Integer.parseInt("0") != 0 ? 1 : 186;
            int key = StringDecoder.getKey();
            // A missing package is the only failed check that schedules a retry; the signature and
            // enabled checks below just return.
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
            // With forceRebind, an open bind request is dropped and made again, then a follow-up
            // check is scheduled.
            if (forceRebind && ApplicationAuthenticationWrapperNative.isConnecting()) {
                ApplicationAuthenticationWrapperNative.unbindListenerService();
                ApplicationAuthenticationWrapperNative.bindListenerService();
                ApplicationAuthenticationWrapperNative.setConnecting(true);
                scheduleCallbackDelayed();
                return;
            }
            // Neither connected nor connecting: state is reset, a new bind is made only while the
            // primary service is neither connected nor connecting, and the follow-up check is
            // scheduled either way.
            if (ApplicationAuthenticationWrapperNative.getListenerBinder() == null && !ApplicationAuthenticationWrapperNative.isConnecting()) {
                ApplicationAuthenticationWrapperNative.unbindListenerService();
                if (ApplicationAuthenticationWrapperNative.getAuthService() == null && !ApplicationAuthenticationWrapperNative.isAuthServiceConnecting()) {
                    ApplicationAuthenticationWrapperNative.bindListenerService();
                    ApplicationAuthenticationWrapperNative.setConnecting(true);
                }
                scheduleCallbackDelayed();
                return;
            }
            // Reached only when the listener is connected, or its bind is pending without a forced
            // rebind, so nothing is changed.
            LogUtil.exitMethod();
        }

        // Posts a follow-up task on the current thread's looper after one second.
        private void scheduleCallbackDelayed() {
            ForwardConnectRunnable retryTask = new ForwardConnectRunnable(this);
            Looper looper = null;
            Handler handler;
            if (Integer.parseInt("0") != 0) {
                retryTask = null;
                handler = null;
            } else {
                // Needs a looper on the current thread, because myLooper() is null on threads
                // without one; the disconnect path runs on the main thread.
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

        /**
         * Stores the binder, hands it to CommonIDAutentication and wakes performAuthentication's
         * listener wait.
         */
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
                ApplicationAuthenticationWrapperNative.setListenerBinder(IDimServiceAppService.Stub.asInterface(binder));
            }
            // Clearing bindPending here lets checkAndBind and performAuthentication bind again
            // after a later disconnection.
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
            // initialized is false only after a fallback connection callback has reset it, so if
            // the listener connects first after initialize, CommonIDAutentication.initialize is
            // skipped and the state is only logged.
            if (!ApplicationAuthenticationWrapperNative.isInitialized()) {
                int result = CommonIDAutentication.getInstance().initialize(null);
                // A nonzero result is only logged; the connection still counts as made.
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
            // serviceBound is cleared here, so it marks a bind that was requested but has not yet
            // connected.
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
            // Binder and pending flag are cleared before checkAndBind, so the
            // unbindListenerService call inside it finds nothing to unbind and checkAndBind enters
            // its reconnect branch.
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
}
