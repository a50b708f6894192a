/*
 * Runs one authentication at a time against the ID manager service and an auth module as a state
 * machine: every service callback, network change, dialog answer and timeout goes to the current
 * state object, which reports an outcome and replaces itself. startAuthentication first checks
 * stored protocol versions, then either registers the service or asks for a token. A token result
 * can lead into a setting-assist or Wi-Fi dialog, a wait for mobile data, or an auth module
 * request, and reaching the idle state unregisters the run's network and phone listeners.
 * Check-service results go to a listener list and a check listener, with versions kept in shared
 * preferences, and the methods at the end forward to the core ones.
 */
package com.ixvano.android.applicationmanager.auth.commonid;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NetworkCallbackCompat;
import com.ixvano.android.idmanager.IDimServiceAppCallbacks;
import com.ixvano.android.idmanager.IDimServiceAppService;
import com.ixvano.android.idmanager.IDimServiceAppServiceCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.ixvano.authmodule.AuthCallback;
import jp.co.ixvano.authmodule.AuthInfo;
import jp.co.ixvano.authmodule.AuthManager;
import jp.co.ixvano.authmodule.AuthManagerException;
import jp.co.ixvano.authmodule.AuthManagerListener;
import jp.co.ixvano.authmodule.AuthState;

/*
 * The Common ID authentication class.
 */
public class CommonIDAutentication {
    /**
     * 3 × 60 × 1000 = 180,000 ms; bounds both the check started by checkService (service timer)
     * and the one started by checkServiceWithDefault (check timer).
     */
    private static final int CHECK_TIMEOUT_MS = 3 * 60 * 1000;
    /**
     * 60,000 ms; used for the auth module response and for the two waits on mobile data.
     */
    private static final int DEFAULT_TIMEOUT_MS = 60 * 1000;
    /**
     * Compared as a number: "01.01" parses to 1.01, and only its floor 1 is compared against the
     * ID app's version or the stored version of this app.
     */
    static final String PROTOCOL_VERSION_NEW = "01.01";
    private static final int AUTH_CACHE_REQUEST_CODE = 33;
    /**
     * Keys in the "dcmappmanager" preferences: this app's protocol version, the version the ID app
     * reported, and the flag that blocks authentication outright.
     */
    private static final String PREF_AM_PROTOCOL_VERSION = "application_manager_protocol_version";
    private static final String PREF_ID_APP_PROTOCOL_VERSION = "id_application_protocol_version";
    private static final String PREF_ID_PROTOCOL_DIFFERENCE = "id_server_protocol_version_difference";

    /**
     * Used in place of SERVICE_ID_C1802 for registration and token requests when
     * useSecondServiceId is set; getIdStatus and both check calls always use C1802.
     */
    static final String SERVICE_ID_C1902 = "C1902";
    /**
     * Used by formatKVersion: 5 gives "(K-05)" and 123 gives "(K-123)", since %02d pads to two
     * digits but never truncates.
     */
    private static final String PROTOCOL_VERSION_FORMAT = "(K-%02d)";
    public static final String SERVICE_ID_C1802 = "C1802";
    public static final String SERVICE_ID_B1802 = "B1802";

    /**
     * 2 × 60,000 + 30,000 = 150,000 ms for the register-service response.
     */
    private static final int REGISTER_TIMEOUT_MS = 2 * 60 * 1000 + 30 * 1000;
    /**
     * 45,000 ms for a token response; GET_TOKEN restarts it while the reauthentication activity is
     * in the foreground.
     */
    private static final int GET_TOKEN_TIMEOUT_MS = 45 * 1000;
    public static final String ID_MANAGER_PACKAGE = "com.ixvano.android.idmanager";
    public static final String REAUTH_ACTIVITY_CLASS = ID_MANAGER_PACKAGE + ".activity.DocomoIdReauthenticateActivity";
    public static final String DOCOMO_ID_TOP_ACTIVITY = ID_MANAGER_PACKAGE + ".activity.DocomoIdTopActivity";
    /**
     * Passed to registServiceWithReceiver both as the expected class name and as the referrer.
     */
    public static final String CID_RECEIVER_CLASS = "com.ixvano.android.applicationmanager.auth.commonid.CommonIdBroadcastReceiver";

    /**
     * Set as the data of the delayed update-check intent; the data takes part in the intent
     * comparison that matches PendingIntents, so AlarmManager.cancel and the new alarm address the
     * same pending operation.
     */
    private final String dummyUrl = "http://dummyProtocolVersionUpUpdateCheck";

    /**
     * Several names share a value (1, 1B, 1C and 1D are all 1), so a result cannot tell them
     * apart; setAuthenticationCallback counts a result equal to 1 as authenticated.
     */
    public static final int RESULT_CODE_0 = 0;
    public static final int RESULT_CODE_1 = 1;
    public static final int RESULT_CODE_1B = 1;
    public static final int RESULT_CODE_1C = 1;
    public static final int RESULT_CODE_1D = 1;
    public static final int RESULT_CODE_2 = 2;
    public static final int RESULT_CODE_2B = 2;
    public static final int RESULT_CODE_3 = 3;
    public static final int RESULT_CODE_3B = 3;
    public static final int RESULT_CODE_4 = 4;
    public static final int RESULT_CODE_4B = 4;
    public static final int RESULT_CODE_5 = 5;
    public static final int RESULT_CODE_6 = 6;
    public static final int RESULT_CODE_6B = 6;
    public static final int RESULT_CODE_7 = 7;
    public static final int RESULT_CODE_7B = 7;
    public static final int RESULT_CODE_8 = 8;
    public static final int RESULT_CODE_15 = 15;
    public static final int RESULT_CODE_16 = 16;
    public static final int RESULT_CODE_99 = 99;
    public static final int RESULT_CODE_1000 = 1000;
    /**
     * Created during class initialization, so the Handler field below binds to the Looper of
     * whichever thread first initializes this class; the constructor is public, so other instances
     * with their own state can also exist.
     */
    private static CommonIDAutentication INSTANCE = new CommonIDAutentication();
    /**
     * Receives check-service result codes through notifyListeners; addListener keeps each listener
     * in it at most once.
     */
    private final List<CommonIDAuthenticationListener> listenerList = new ArrayList<>();
    private Context context = null;
    /**
     * Non-null only while notifyListeners is calling listeners; unregisterListener queues removals
     * here so listenerList is not modified while it is being iterated.
     */
    private List<CommonIDAuthenticationListener> delayedUnregisterList;
    /**
     * Posted work runs in order on this handler's Looper thread; token, check and register
     * completions are posted here, and so are the service calls of startAuthentication and
     * checkService.
     */
    private Handler handler = new Handler();
    private IDimServiceAppService dimService = null;
    private IDimServiceAppServiceCustom customService;
    /**
     * The only holder of the current state, and assigning a new object is the only transition.
     * Constructors have side effects: idle releases the receivers and the state timer, while
     * GET_TOKEN, REGISTER_SERVICE, AUTH_MODULE_REQUEST and both wait states start a state timer.
     */
    private CommonIDAutenticationState state = new CommonIDAutenticationStateIdle("null");
    /**
     * Per-run listener set by startAuthentication; token, registration, dialog and protocol
     * outcomes are reported to it.
     */
    private CommonIDAutenticationListener listener = null;
    /**
     * Per-run auth module listener; gets auth module results, precondition errors and the
     * mobile-data and response timeouts.
     */
    private AuthManagerListener authManagerListener = null;
    private CommonIDProvisioningActivityListener provisioningListener = null;
    private CommonIDCheckServiceListener checkServiceListener = null;
    /**
     * Decides request type 1 in requestToken and chooses between error codes 5151 and 5112 on an
     * invalid-ID token result.
     */
    private boolean forceGetToken = false;
    private boolean authInProgress = false;
    /**
     * Starts as the caller's value and is set to true after the not-registered token result leads
     * to a successful registration, so a second such result ends the run instead of registering
     * again.
     */
    private boolean serviceRegistered = false;
    private BroadcastReceiver authBroadcastReceiver = null;
    private PhoneStateListener phoneStateListener = null;
    private DownloadManager downloadManager = null;
    /**
     * PROVISIONING_ACTIVITY, PROVISIONING_ACTIVITY_RETRY and PROVISIONING_SERVICE make
     * isProvisioningTrigger true, which enables provisioning listener calls and token request type
     * 0.
     */
    private ApplicationAuthenticationService.AuthServiceTriggerType triggerType = ApplicationAuthenticationService.AuthServiceTriggerType.DEFAULT;
    private boolean useSecondServiceId = false;

    private NetworkCallbackCompat networkCallback = new NetworkCallbackCompat();
    /**
     * Three separate timers: stateTimer delivers a per-state timeout chosen by timerType,
     * serviceTimer bounds checkService and checkTimer bounds checkServiceWithDefault. A
     * java.util.Timer runs its task on the timer's own thread, not on the handler thread.
     */
    private Timer stateTimer = null;
    private Timer serviceTimer = null;
    private Timer checkTimer = null;
    /**
     * NONE whenever no state timer is set, since stopStateTimer resets both together.
     */
    TimerType timerType = TimerType.NONE;
    /**
     * Used by registService when the caller passes null; every callback does nothing, so the
     * results of that registration are dropped.
     */
    private IDimServiceAppCallbacks noOpCallbacks = new IDimServiceAppCallbacks.Stub() {

        @Override
        public void onCompleteGetIdStatus(int requestCode, int resultCode,
                                          String xAuthHeader, boolean hasAuthKey,
                                          boolean hasSecond, boolean serverError)
                throws RemoteException {
        }

        @Override
        public void onCompleteGetAuthToken(int requestCode, int resultCode,
                                           String resultMessage, String token, String zSetupHeader)
                throws RemoteException {
        }

        @Override
        public void onCompleteCheckService(int requestCode, int resultCode,
                                           String protocolVersion,
                                           String ProtocolVersionPf)
                throws RemoteException {
        }

        @Override
        public void onCompleteRegistService(int requestCode, int resultCode)
                throws RemoteException {
        }

        @Override
        public void onCompleteGetOneTimePassword(int requestCode, int resultCode,
                                                 String resultMessage, String oneTimePassword,
                                                 String zSetupHeader)
                throws RemoteException {
        }

    };

    /**
     * Binder callbacks for authentication runs, forwarded to whichever state is current. Token,
     * check and register completions are posted to the handler; id-status and one-time-password
     * completions call the state directly on the binder thread, and every state shown logs and
     * ignores both.
     */
    IDimServiceAppCallbacks defaultCallbacks = new IDimServiceAppCallbacks.Stub() {

        @Override
        public void onCompleteGetIdStatus(final int requestCode,
                                          final int resultCode,
                                          final String xAuthHeader,
                                          final boolean hasAuthKey,
                                          final boolean hasSecond,
                                          final boolean serverError)
                throws RemoteException {
            state.onCompleteGetIdStatus(requestCode, resultCode,
                    xAuthHeader, hasAuthKey, hasSecond, serverError);
        }

        @Override
        public void onCompleteGetAuthToken(final int requestCode,
                                           final int resultCode,
                                           final String resultMessage,
                                           final String token,
                                           final String zSetupHeader)
                throws RemoteException {
            // Posted, so the state that handles the result is the one current when the runnable
            // runs, which comes after any runnable already queued that assigned a new state.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        state.onCompleteGetAuthToken(requestCode, resultCode,
                                resultMessage, token, zSetupHeader);
                    } catch (RemoteException e) {
                        LogUtil.warnException("onCompleteGetAuthToken err", e);
                        // A RemoteException thrown by the state's handling is reported as 5191 and
                        // forces idle, whose constructor releases the receivers and the state
                        // timer.
                        listener.onAuthenticationError(5191, e.getMessage());
                        state = new CommonIDAutenticationStateIdle(
                                state.getStateName());
                    }
                }
            });
        }

        @Override
        public void onCompleteCheckService(final int requestCode,
                                           final int resultCode,
                                           final String protocolVersion,
                                           final String protocolVersionPf)
                throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        state.onCompleteCheckService(requestCode, resultCode,
                                protocolVersion, protocolVersionPf);
                    } catch (RemoteException e) {
                        // Only logged; unlike the other two posted callbacks, the state is left as
                        // it is.
                        LogUtil.warnException("onCompleteCheckService err", e);
                    }
                }
            });
        }

        @Override
        public void onCompleteRegistService(final int requestCode,
                                            final int resultCode)
                throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        state.onCompleteRegistService(requestCode, resultCode);
                    } catch (RemoteException e) {
                        LogUtil.warnException("onCompleteRegistService err", e);
                        // Same recovery as the token callback, with 5291 as the code.
                        listener.onAuthenticationError(5291, e.getMessage());
                        state = new CommonIDAutenticationStateIdle(
                                state.getStateName());
                    }
                }
            });
        }

        @Override
        public void onCompleteGetOneTimePassword(int requestCode,
                                                 int resultCode,
                                                 String resultMessage,
                                                 String password,
                                                 String protocolVersionPf)
                throws RemoteException {
            state.onCompleteGetOneTimePassword(requestCode, resultCode,
                    resultMessage, password, protocolVersionPf);
        }
    };

    /**
     * Used only by checkServiceWithDefault: a check completion reports its result code to the
     * check-service listener, and every other callback is ignored.
     */
    private IDimServiceAppCallbacks checkCallbacks = new IDimServiceAppCallbacks.Stub() {

        @Override
        public void onCompleteGetIdStatus(final int requestCode,
                                          final int resultCode,
                                          final String xAuthHeader,
                                          final boolean hasAuthKey,
                                          final boolean hasSecond,
                                          final boolean serverError)
                throws RemoteException {
        }

        @Override
        public void onCompleteGetAuthToken(final int requestCode,
                                           final int resultCode,
                                           final String resultMessage,
                                           final String token,
                                           final String zSetupHeader)
                throws RemoteException {
        }

        @Override
        public void onCompleteCheckService(final int requestCode,
                                           final int resultCode,
                                           final String protocolVersion,
                                           final String protocolVersionPf)
                throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The result is reported first, then the 3-minute check timer is stopped so it
                    // does not also report -1 later.
                    notifyCheckResult(resultCode);
                    stopCheckTimer();
                }
            });
        }

        @Override
        public void onCompleteRegistService(final int requestCode,
                                            final int resultCode)
                throws RemoteException {
        }

        @Override
        public void onCompleteGetOneTimePassword(int requestCode,
                                                 int resultCode,
                                                 String resultMessage,
                                                 String password,
                                                 String protocolVersionPf)
                throws RemoteException {
        }

    };

    /**
     * Listener given to AuthManager.requestAuthInfo. Errors and responses go to the current state,
     * and only the two auth module request states act on them; state changes are logged and
     * answered with the per-run auth module listener's return value.
     */
    private AuthManagerListener authInfoListener = new AuthManagerListener() {

        @Override
        public void notifyError(final int errorCode,
                                final String errorMessage) {

            LogUtil.enter();
            state.onAuthError(errorCode, errorMessage);
            LogUtil.exit();
        }

        @Override
        public boolean notifyStateChanged(final AuthState authState) {

            LogUtil.enter();

            final String message;
            switch (authState) {
                case OPT_APP_ALTERATION_CHECK:
                    message = "authState = OPT_APP_ALTERATION_CHECK";
                    LogUtil.debug(message);
                    break;
                case OPT_GET_AUTH_INFO:
                    message = "authState = OPT_GET_AUTH_INFO";
                    LogUtil.debug(message);
                    break;
                case OPT_GET_AUTH_INFO_WITH_UPDATE:
                    message = "authState = OPT_GET_AUTH_INFO_WITH_UPDATE";
                    LogUtil.debug(message);
                    break;
                case OPT_FINISHED_GET_AUTH_INFO:
                    message = "authState = OPT_FINISHED_GET_AUTH_INFO";
                    LogUtil.debug(message);
                    break;
                default:
                    LogUtil.warn("authState = UNKNOWN(" + authState + ")");
                    break;
            }

            LogUtil.exit();
            return authManagerListener.notifyStateChanged(authState);
        }

        @Override
        public void respondAuthInfo(final AuthInfo authInfo) {

            LogUtil.enter();
            state.onRespondAuthInfo(authInfo);
            LogUtil.exit();
        }
    };

    public CommonIDAutentication() {
        super();
    }

    /**
     * Posts a notification that opens the intent CommonUtil builds, in a cleared new task; called
     * when an update download could not be started. Request code 0 with FLAG_UPDATE_CURRENT means
     * a later call updates the existing pending intent instead of adding another one.
     */
    public static void notifyProtocolVersionUp(final Context context) {
        Intent intent = new Intent();
        intent = CommonUtil.createApplicationIntent(context, "ybi01", null);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        final PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        MessageNotifier.showNotification(
                context,
                MessageNotifier.Message.CID_PROTOCOL_VERSIONUP,
                0,
                context.getString(R.string.title_cid_protocol_versionup),
                pendingIntent);
    }

    /**
     * Inside notifyListeners the removal is only queued and done after the loop; otherwise it
     * happens at once. Matching uses equals, which for listeners that don't override it means the
     * same object.
     */
    public void unregisterListener(final CommonIDAuthenticationListener listener) {

        LogUtil.enter();
        if (delayedUnregisterList != null) {
            LogUtil.info("DelayUnregisterList add");
            delayedUnregisterList.add(listener);
        } else {
            LogUtil.info("ServiceListenerList remove");
            listenerList.remove(listener);
        }
        LogUtil.exit();
    }

    public static CommonIDAutentication getInstance() {
        return INSTANCE;
    }

    /**
     * Remove before add keeps the list free of duplicates; a listener added again moves to the end
     * and is called last.
     */
    public void addListener(CommonIDAuthenticationListener listener) {

        listenerList.remove(listener);
        listenerList.add(listener);
    }

    public void setDimService(IDimServiceAppService dimService) {
        this.dimService = dimService;
    }

    public void setCustomService(IDimServiceAppServiceCustom customService) {
        this.customService = customService;
    }

    /**
     * Must be called before startAuthentication and the check methods, which all need the context;
     * the download manager is what requests app updates on a protocol mismatch.
     */
    public void init(final Context context, final DownloadManager manager) {

        this.context = context;
        downloadManager = manager;
    }

    /**
     * Clears only the listener list, context and download manager; both services, the current
     * state and any running timers are kept. Until init runs again, startAuthentication returns -1
     * and the check methods log or report -1.
     */
    public void reset() {

        clearListenerList();
        context = null;
        downloadManager = null;
    }

    /**
     * Returns -1 when the context or service is missing or the call throws RemoteException,
     * otherwise the service's own return. With null callbacks the result goes to the current state
     * through defaultCallbacks, and no state shown acts on it.
     */
    public int getIdStatus(IDimServiceAppCallbacks callbacks) {
        LogUtil.enter();
        int ret = -1;
        if (context == null) {
            final String message = "mContext null!";
            LogUtil.error(message);
        } else if (dimService == null) {
            final String message = "mDimService null!";
            LogUtil.error(message);
        } else {
            IDimServiceAppCallbacks target = callbacks;
            if (target == null) {
                target = defaultCallbacks;
            }
            try {
                ret = dimService.getIdStatus(0,
                        null,
                        SERVICE_ID_C1802,
                        null,
                        target);
            } catch (RemoteException e) {
                LogUtil.warnException("getIdStatus exception", e);
            }
        }
        LogUtil.exitLog("ret = " + ret);
        return ret;
    }

    /**
     * Returns 0 immediately, because the request is only made later on the handler thread; the ret
     * declared inside the runnable is a separate variable. The completion goes to the current
     * state's onCompleteCheckService, which stops the service timer.
     */
    public int checkService(final IDimServiceAppCallbacks callbacks) {

        LogUtil.enter();
        int ret = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    final String message = "mContext null!";
                    LogUtil.error(message);
                } else if (dimService == null) {
                    final String message = "mDimService null!";
                    LogUtil.error(message);
                } else {

                    IDimServiceAppCallbacks target = callbacks;
                    if (target == null) {
                        target = defaultCallbacks;
                    }

                    try {
                        int ret = dimService.checkService(0,
                                SERVICE_ID_C1802, target);
                        if (ret == 0) {
                            // Started only when the service accepted the request; on expiry after
                            // 180,000 ms the current state's onCheckServiceTimeout still stores
                            // this app's protocol version.
                            startServiceTimer();
                        } else {
                            LogUtil.error("checkService request error");
                        }
                    } catch (RemoteException e) {
                        LogUtil.warnException("checkService exception", e);
                    }
                }
            }
        });
        LogUtil.exitLog("ret = " + ret);
        return ret;
    }

    /**
     * Dialog answers go to the current state: only WIFI_DISCONNECT_CONFIRM acts on the Wi-Fi
     * answers, only COMMON_ID_SETTING_ASSIST on the setting-assist answers, both act on background
     * dismissal, and every other state logs and ignores them.
     */
    public void confirmWifiDisconnect() {

        LogUtil.enter();
        state.onWifiDisconnectOk();
        LogUtil.exit();
    }

    public void cancelWifiDialog() {

        LogUtil.enter();
        state.onWifiDisconnectCancel();
        LogUtil.exit();
    }

    public void confirmSettingAssist() {

        LogUtil.enter();
        state.onSettingAssistOk();
        LogUtil.exit();
    }

    public void cancelSettingAssist() {

        LogUtil.enter();
        state.onSettingAssistCancel();
        LogUtil.exit();
    }

    public void dismissByBackground() {

        LogUtil.enter();
        state.onCancelByBackground();
        LogUtil.exit();
    }

    /**
     * Entry point of an authentication run. Synchronous failures return -1 only when context is
     * null, and otherwise 0. Every later outcome is reported through listener.onAuthenticated or
     * onAuthenticationError. The network receiver and phone listener registered here are released when the run
     * reaches idle or fails early.
     */
    public int startAuthentication(final String appIndex,
                                   final boolean isForceGetToken,
                                   final boolean isServiceRegistered,
                                   final ApplicationAuthenticationService.AuthServiceTriggerType type,
                                   final CommonIDAutenticationListener listener,
                                   final AuthManagerListener authManagerListener,
                                   final boolean useSecondServiceId) {

        // Checked before anything is registered, so the -1 return leaves no receiver or phone
        // listener behind.
        if (context == null) {
            final String message = "mContext = null";
            LogUtil.error(message);
            LogUtil.exit();
            return -1;
        }

        // Registered before any branch runs; each branch below that ends the run early calls
        // releaseReceivers itself, and the others rely on the idle state to release them.
        authBroadcastReceiver = new AuthBroadcastReceiver();
        networkCallback.registerReceiver(context, authBroadcastReceiver);

        phoneStateListener = new AuthPhoneStateListener();
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(
                phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);

        int ret = 0;
        this.listener = listener;
        this.authManagerListener = authManagerListener;
        forceGetToken = isForceGetToken;
        this.serviceRegistered = isServiceRegistered;
        triggerType = type;
        authInProgress = false;
        this.useSecondServiceId = useSecondServiceId;

        // Computed up front but only used when the stored difference flag is false.
        IdDifference idDifference = getProtocolDifference(context);
        // The stored flag, written through setIdProtocolDifference, takes precedence over the
        // version comparison: while it is true, every app index except 10000016804 fails with
        // 5003.
        if (isIdProtocolDifference(context)) {
            // Index 10000016804 is let through with a null token and true; any other index fails
            // below.
            if ("10000016804".equals(appIndex)) {
                final String message = "Download app is cidApp -> No auth";
                LogUtil.info(message);
                this.listener.onAuthenticated(null, true);
            } else {
                // Provisioning triggers skip the update request; any other trigger requests an
                // update of index 10000016804 and falls back to the notification when
                // requestAppUpdate returns false.
                switch (triggerType) {
                    case PROVISIONING_ACTIVITY:
                    case PROVISIONING_ACTIVITY_RETRY:
                        LogUtil.info("PROVISIONING_ACTIVITY NOP");
                        break;
                    default:
                        if (!downloadManager.requestAppUpdate("10000016804")) {
                            notifyProtocolVersionUp(context);
                        }
                        break;
                }
                this.listener.onAuthenticationError(5003, "Protocol Version error");
            }
            releaseReceivers();

        } else {
            // For both mismatches, indices 10000016016 and 10000016804 are let through. Otherwise
            // the update is requested for the side with the lower major version, e.g. a stored ID
            // version of "02.00" gives APPMGR_OLD and an update of 10000016016.
            switch (idDifference) {
                case IDAPP_OLD:
                case APPMGR_OLD: {
                    if ("10000016016".equals(appIndex) || "10000016804".equals(appIndex)) {
                        final String message = "Download app is cidApp or dAM -> No auth";
                        LogUtil.info(message);
                        this.listener.onAuthenticated(null, true);
                    } else {
                        switch (triggerType) {
                            case PROVISIONING_ACTIVITY:
                            case PROVISIONING_ACTIVITY_RETRY:
                                LogUtil.info("PROVISIONING_ACTIVITY NOP");
                                break;
                            default:
                                if (IdDifference.APPMGR_OLD == idDifference) {
                                    if (!downloadManager.requestAppUpdate("10000016016")) {
                                        notifyProtocolVersionUp(context);
                                    }
                                } else if (IdDifference.IDAPP_OLD == idDifference) {
                                    if (!downloadManager.requestAppUpdate("10000016804")) {
                                        notifyProtocolVersionUp(context);
                                    }
                                } else {
                                    LogUtil.error("app diff illigal");
                                }
                                break;
                        }
                        this.listener.onAuthenticationError(5003, "Protocol Version error");
                    }
                    releaseReceivers();
                }
                break;
                case NOTHING:
                    // With the service already marked as registered, the run registers first and
                    // asks for a token only after REGISTER_SERVICE sees the registration succeed.
                    if (this.serviceRegistered) {
                        LogUtil.info("register service");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String strServiceId = SERVICE_ID_C1802;
                                    if (CommonIDAutentication.this.useSecondServiceId) {
                                        strServiceId = SERVICE_ID_C1902;
                                    }
                                    int ret = -1;
                                    // With no custom service, ret stays -1 and the run fails with
                                    // 5201.
                                    if (customService == null) {
                                        LogUtil.error("mDimServiceCustom null!");
                                    } else {
                                        ret = customService.registServiceWithReceiver(
                                                0,
                                                strServiceId,
                                                CID_RECEIVER_CLASS,
                                                null,
                                                CID_RECEIVER_CLASS,
                                                null,
                                                defaultCallbacks);

                                    }
                                    if (ret == 0) {
                                        // The register completion is itself posted to the handler,
                                        // so it runs after this runnable and finds
                                        // REGISTER_SERVICE, whose constructor has already started
                                        // the 150,000 ms timer.
                                        state = new CommonIDAutenticationStateRegisterService(state.getStateName());
                                    } else {
                                        final String message = "registService err ret = " + ret;
                                        LogUtil.error(message);
                                        CommonIDAutentication.this.listener.onAuthenticationError(5201, "registService call err");
                                        releaseReceivers();
                                    }
                                } catch (RemoteException e) {
                                    LogUtil.warnException("registService err", e);
                                    CommonIDAutentication.this.listener.onAuthenticationError(5201, "registService call err");
                                    releaseReceivers();
                                }
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // requestToken returns -1 when the service is missing or the call
                                // throws, which is reported as 5101 below.
                                int ret = requestToken(forceGetToken);

                                if (ret == 0) {
                                    // As with registration, the posted token completion can only
                                    // run after this assignment, so it reaches GET_TOKEN.
                                    state = new CommonIDAutenticationStateGetToken(
                                            state.getStateName());
                                } else {
                                    final String message = "getAuthToken err ret = " + ret;
                                    LogUtil.error(message);
                                    CommonIDAutentication.this.listener.onAuthenticationError(5101, "getAuthToken call err");
                                    releaseReceivers();
                                }
                            }
                        });
                    }
                    break;
            }
        }
        // ret is 0 on every path past the context check; failures after this point are reported
        // only through the listeners.
        LogUtil.exitLog("ret = " + ret);
        return ret;
    }

    public int registService(final int requestId,
                             final String serviceId,
                             final String expectedClassName,
                             final String extraData,
                             final String referrer,
                             final String callerClass,
                             final IDimServiceAppCallbacks callbacks) {
        // Passes the arguments straight to the custom service and leaves the state machine alone.
        // A RemoteException is only logged, and the 0 set below is what is returned then.
        LogUtil.enter();
        int ret = 0;
        IDimServiceAppCallbacks target = callbacks;
        if (target == null) {
            target = noOpCallbacks;
        }
        try {
            ret = customService.registServiceWithReceiver(requestId, serviceId,
                    expectedClassName, extraData, referrer, callerClass, target);
        } catch (RemoteException e) {
            final String message = "RemoteException: " + e;
            LogUtil.error(message);
        }
        LogUtil.exit();
        return ret;
    }

    public void setProvisioningListener(
            CommonIDProvisioningActivityListener listener) {

        provisioningListener = listener;
    }

    public void clearProvisioningListener() {

        provisioningListener = null;
    }

    public void setCheckServiceListener(CommonIDCheckServiceListener listener) {

        LogUtil.enter();
        checkServiceListener = listener;
        LogUtil.exit();
    }

    public void clearCheckServiceListener() {

        LogUtil.enter();
        checkServiceListener = null;
        LogUtil.exit();
    }

    /**
     * Returns 0 immediately; the real outcome reaches the check-service listener only: -1 for a
     * missing context or service, a RemoteException or a 180,000 ms timeout, the service's code
     * when it rejects the request, or the completion's result code. Nothing goes to the listener
     * list or the current state.
     */
    public int checkServiceWithDefault() {

        LogUtil.enter();
        int ret = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    final String message = "mContext null!";
                    LogUtil.error(message);
                    notifyCheckResult(-1);
                } else if (dimService == null) {
                    final String message = "mDimService null!";
                    LogUtil.error(message);
                    notifyCheckResult(-1);
                } else {
                    try {
                        final int ret = dimService.checkService(0,
                                SERVICE_ID_C1802, checkCallbacks);
                        if (ret == 0) {
                            startCheckTimer();
                        } else {
                            final String message = "checkService request error";
                            LogUtil.error(message);
                            notifyCheckResult(ret);
                        }
                    } catch (RemoteException e) {
                        LogUtil.warnException("checkService exception", e);
                        notifyCheckResult(-1);
                    }
                }
            }
        });
        LogUtil.exitLog("ret = " + ret);
        return ret;
    }

    private final void clearListenerList() {

        LogUtil.enter();
        listenerList.clear();
        LogUtil.exit();
    }

    /**
     * Stops the state timer and unregisters the network receiver and phone listener; the null
     * checks make repeated calls harmless. The phone listener reference is dropped even when there
     * is no context to unregister it with.
     */
    private final void releaseReceivers() {

        stopStateTimer();
        if (authBroadcastReceiver != null) {
            networkCallback.unregisterReceiver(authBroadcastReceiver);
            authBroadcastReceiver = null;
        }
        if (phoneStateListener != null) {
            if (context == null) {
                final String message = "mContext = null";
                LogUtil.error(message);
            } else {
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(
                        phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = null;
        }
    }

    /**
     * Chooses the auth module path: with cached auth info it sends a cache request with
     * AUTH_CACHE_REQUEST_CODE; without it, a fresh request when mobile data is active, otherwise a
     * wait for mobile data. AuthManager.requestAuthInfo returning 1101 counts as accepted, and any
     * other code is reported and ends in idle.
     */
    private final void requestAuthInfo() {

        LogUtil.enter();
        // Stopped first because each next state either starts its own state timer or ends the run.
        stopStateTimer();

        // With no auth listener or state nothing is reported and the state stays as it is.
        if (authManagerListener == null || state == null) {
            final String message = "mAuthManagerToWrapperListener or mCidState is null";
            LogUtil.error(message);
        } else if (context == null) {
            final String message = "mContext = null";
            LogUtil.error(message);
            int ret = 1204;
            LogUtil.info("requestAuthInfo NG ret = " + ret);
            authManagerListener.notifyError(ret, "requestAuthInfo fail");
            state = new CommonIDAutenticationStateIdle(state.getStateName());
        } else {
            CommonIDAutenticationState target = null;
            AuthInfo authInfo = null;
            try {
                authInfo = AuthManager.getAuthInfo(context, null);
            } catch (AuthManagerException e) {
                final int cacheErrorCode = e.getErrorCode();
                final String cacheErrorMessage = "cache error";
                String message = "cache error:" + e.getMessage() + "(" + cacheErrorCode + ")";
                LogUtil.error(message);
                // these cache errors are recoverable by clearing the cached auth info
                if (cacheErrorCode == 1204 || cacheErrorCode == 1207) {
                    LogUtil.debug("cache clear and cnontinue");
                    AuthManager.clearAuthInfo(context);
                    authInfo = null;
                } else {
                    authManagerListener.notifyError(cacheErrorCode, cacheErrorMessage);
                    target = new CommonIDAutenticationStateIdle(state.getStateName());
                }
            }
            if (target == null) {
                if (authInfo == null) {
                    // isMobileActive is false whenever Wi-Fi is connected, so a device on Wi-Fi
                    // goes to WAIT_MOBILE_ACTIVE, whose constructor cancels any pending auth
                    // module request and starts a 60,000 ms timer.
                    if (isMobileActive()) {
                        int ret = AuthManager.requestAuthInfo(context, "APPMANAGER_ANDROID_S", "1.0/Android", null, authInfoListener);
                        if (ret != 1101) {
                            LogUtil.info("requestAuthInfo NG ret = " + ret);
                            authManagerListener.notifyError(ret, "requestAuthInfo fail");
                            target = new CommonIDAutenticationStateIdle(state.getStateName());
                        } else {
                            LogUtil.info("requestAuthInfo OK");
                            // Only the fresh request announces a provisioning start; the cache
                            // path neither starts nor ends one.
                            notifyProvisioningStart();
                            target = new CommonIDAutenticationStateAuthModuleRequest(state.getStateName());
                        }
                    } else {
                        target = new CommonIDAutenticationStateWaitMobileActive(state.getStateName());
                    }
                } else {
                    int ret = AuthManager.requestAuthInfo(context, "APPMANAGER_ANDROID_S", "1.0/Android",
                            null, AUTH_CACHE_REQUEST_CODE, authInfoListener);
                    if (ret != 1101) {
                        LogUtil.info("requestAuthInfo NG ret = " + ret);
                        authManagerListener.notifyError(ret, "requestAuthInfo fail");
                        target = new CommonIDAutenticationStateIdle(state.getStateName());
                    } else {
                        LogUtil.info("requestAuthInfo OK");
                        target = new CommonIDAutenticationStateAuthModuleRequestCache(state.getStateName());
                    }
                }
            }
            // Assigned only after the next state is built, so state.getStateName() above still
            // returned the previous state's name for the transition log.
            state = target;
        }
        LogUtil.exit();
    }

    /**
     * Checks in order: context (3009), airplane mode (4003), mobile data off (4002), then roaming
     * without data roaming (4001). Only the first failure is reported, e.g. airplane mode with
     * data off gives just 4003; a failure also releases the receivers, while the caller's state is
     * left unchanged.
     */
    private final boolean checkConnectionPrecondition() {

        LogUtil.enter();
        final String message;
        if (context == null) {
            releaseReceivers();
            authManagerListener.notifyError(3009, "mContext == null !");
            message = "mContext == null !";
        } else if (CommonUtil.isAirplaneModeOn(context)) {
            releaseReceivers();
            authManagerListener.notifyError(4003, "Airplane mode on");
            message = "Airplane mode on";
        } else if (!CommonUtil.isMobileDataEnabled(context)) {
            releaseReceivers();
            authManagerListener.notifyError(4002, "Mobile data setting off");
            message = "Mobile data setting off";
        } else if (CommonUtil.isRoaming(context) && !CommonUtil.isDataRoamingEnabled(context)) {
            releaseReceivers();
            authManagerListener.notifyError(4001, "Data roaming setting off");
            message = "Data roaming setting off";
        } else {
            LogUtil.exitLog("OK");
            return true;
        }
        LogUtil.exitLog(message);
        return false;
    }

    /**
     * Returns the service's result, or -1 when the service is missing or the call throws
     * RemoteException; both callers treat anything but 0 as 5101. For example, a forced request
     * under a provisioning trigger still sends type 1, since the forced check comes first.
     */
    private final int requestToken(final boolean isForceGetToken) {

        LogUtil.enterLog("isForceGetToken = " + isForceGetToken);
        // request type: 1 when forced, 0 for a provisioning trigger, otherwise 2
        int requestType = 2;
        int ret = -1;
        if (isForceGetToken) {
            requestType = 1;
        } else if (isProvisioningTrigger()) {
            requestType = 0;
        }
        try {
            String strServiceId = useSecondServiceId ? SERVICE_ID_C1902 : SERVICE_ID_C1802;
            if (dimService != null) {
                ret = dimService.getAuthToken(0, null, strServiceId, requestType, null, defaultCallbacks);
            } else {
                LogUtil.error("mDimService null!");
            }
        } catch (RemoteException e) {
            LogUtil.warnException("getAuthToken err", e);
        }
        LogUtil.exitLog("ret = " + ret);
        return ret;
    }

    /**
     * The task delivers the timeout named by timerType to the state current when it fires, on the
     * timer's own thread; an already set timer is only logged here.
     */
    private final void startStateTimer(final TimerType type,
                                       final int timoutMs) {

        LogUtil.enter();
        if (stateTimer != null) {
            final String message = timerType + " timer running?";
            LogUtil.warn(message);
        }
        final String logMessage = type + " timer start value = " + timoutMs;
        LogUtil.debug(logMessage);
        timerType = type;
        stateTimer = new Timer();
        stateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.enter();
                final String message = timerType + " timer time out";
                LogUtil.debug(message);
                // Copied before stopStateTimer resets timerType to NONE; otherwise the switch
                // would always reach the default branch.
                final TimerType timerTypeTmp = timerType;
                // Stopped before dispatch, so a handler that restarts the timer, as GET_TOKEN
                // does, or builds a new state finds no timer set.
                stopStateTimer();
                switch (timerTypeTmp) {
                    case CID_GET_TOKEN_RESPONSE:
                        state.onGetTokenTimeout();
                        break;
                    case CID_REGIST_SERVICE_RESPONSE:
                        state.onRegistServiceTimeout();
                        break;
                    case AUTH_RESPONSE:
                        state.onAuthResponseTimeout();
                        break;
                    case AUTH_MOBILE_ACTIVE:
                        state.onMobileActiveTimeout();
                        break;
                    default:
                        LogUtil.error("timer type illigal! type:" + timerTypeTmp);
                        break;
                }
                LogUtil.exit();
            }
        }, timoutMs);
        LogUtil.exit();
    }

    /**
     * Does nothing when no timer is set; otherwise cancels it and clears both the reference and
     * its type.
     */
    private final void stopStateTimer() {

        LogUtil.enter();
        if (stateTimer != null) {
            final String message = timerType + " timer stop";
            LogUtil.info(message);
            stateTimer.cancel();
            stateTimer = null;
            timerType = TimerType.NONE;
        }
        LogUtil.exit();
    }

    /**
     * Unlike the state timer, a running service timer is stopped and replaced. On expiry the
     * current state's onCheckServiceTimeout runs, which in every state stores this app's protocol
     * version.
     */
    private final void startServiceTimer() {

        LogUtil.enter();
        if (serviceTimer != null) {
            final String message = "CheckService timer running?";
            LogUtil.warn(message);
            stopServiceTimer();
        }
        serviceTimer = new Timer();
        serviceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.enter();
                final String message = "CheckService timer time out";
                LogUtil.debug(message);
                stopServiceTimer();
                state.onCheckServiceTimeout();
                LogUtil.exit();
            }
        }, CHECK_TIMEOUT_MS);
        LogUtil.exit();
    }

    private final void stopServiceTimer() {

        LogUtil.enter();
        if (serviceTimer != null) {
            final String message = "CheckService timer stop";
            LogUtil.info(message);
            serviceTimer.cancel();
            serviceTimer = null;
        }
        LogUtil.exit();
    }

    /**
     * On expiry after 180,000 ms the check-service listener gets -1, the same code used for a
     * missing context or service.
     */
    private final void startCheckTimer() {

        LogUtil.enter();
        if (checkTimer != null) {
            final String message = "CheckCommonID timer running?";
            LogUtil.warn(message);
            stopCheckTimer();
        }
        checkTimer = new Timer();
        checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.enter();
                final String message = "CheckCommonID timer time out";
                LogUtil.debug(message);
                stopCheckTimer();
                notifyCheckResult(-1);
                LogUtil.exit();
            }
        }, CHECK_TIMEOUT_MS);
        LogUtil.exit();
    }

    private final void stopCheckTimer() {

        LogUtil.enter();
        if (checkTimer != null) {
            final String message = "CheckCommonID timer stop";
            LogUtil.info(message);
            checkTimer.cancel();
            checkTimer = null;
        }
        LogUtil.exit();
    }

    private final boolean isWifiActive() {

        LogUtil.enter();
        boolean ret;
        if (context == null) {
            final String message = "mContext = null";
            LogUtil.error(message);
            ret = false;
        } else {
            ret = CommonUtil.isWifiConnected(context);
            final String message = "isWiFiActive ret = " + ret;
            LogUtil.debug(message);
        }
        LogUtil.exit();
        return ret;
    }

    /**
     * False without a context and whenever Wi-Fi is connected; only with Wi-Fi down does the
     * mobile connection decide, so a device on both counts as Wi-Fi only.
     */
    private final boolean isMobileActive() {

        LogUtil.enter();
        boolean ret;
        if (context == null) {
            final String message = "mContext = null";
            LogUtil.error(message);
            ret = false;
        } else if (CommonUtil.isWifiConnected(context)) {
            ret = false;
        } else {
            ret = CommonUtil.isMobileConnected(context);
            final String message;
            if (ret) {
                message = "isMobileActive ret = " + ret;
            } else {
                message = "isMobileActive ret = " + ret + ":Out of Area";
            }
            LogUtil.debug(message);
        }
        LogUtil.exit();
        return ret;
    }

    /**
     * Each provisioning notifier below calls the provisioning listener only for a provisioning
     * trigger with a listener set, and does nothing otherwise.
     */
    private final void notifyProvisioningRetry() {

        LogUtil.enter();
        if (isProvisioningTrigger()
                && provisioningListener != null) {
            provisioningListener.onMobileActive();
        }
        LogUtil.exit();
    }

    private final void notifyProvisioningStart() {

        LogUtil.enter();
        if (isProvisioningTrigger()
                && provisioningListener != null) {
            provisioningListener.onAuthRequestStart();
        }
        LogUtil.exit();
    }

    /**
     * True means the setting-assist dialog was requested and the caller moves into
     * COMMON_ID_SETTING_ASSIST; false means the caller reports an error and goes idle.
     */
    private final boolean notifyProvisioningSettingAssist() {

        LogUtil.enter();
        boolean ret;
        if (isProvisioningTrigger()
                && provisioningListener != null) {
            provisioningListener.onShowSettingAssist();
            ret = true;
        } else {
            ret = false;
        }
        LogUtil.exitLog("ret = " + ret);
        return ret;
    }

    /**
     * True means the Wi-Fi disconnect dialog was requested and the caller moves into
     * WIFI_DISCONNECT_CONFIRM; false ends the run with 5002.
     */
    private final boolean notifyProvisioningWifiDisconnect() {

        LogUtil.enter();
        boolean ret;
        if (isProvisioningTrigger()
                && provisioningListener != null) {
            provisioningListener.onShowWifiDisconnectConfirm();
            ret = true;
        } else {
            ret = false;
        }
        LogUtil.exitLog("ret = " + ret);
        return ret;
    }

    private final void notifyProvisioningEnd() {

        LogUtil.enter();
        if (isProvisioningTrigger()
                && provisioningListener != null) {
            provisioningListener.onAuthRequestEnd();
        }
        LogUtil.exit();
    }

    private final void notifyProvisioningCancel() {

        LogUtil.enter();
        if (isProvisioningTrigger()
                && provisioningListener != null) {
            provisioningListener.onWifiOffWait();
        }
        LogUtil.exit();
    }

    /**
     * The result is dropped when no check-service listener is set.
     */
    private final void notifyCheckResult(final int errorCode) {

        LogUtil.enter();
        if (checkServiceListener != null) {
            checkServiceListener.onCheckServiceResult(errorCode);
        }
        LogUtil.exit();
    }

    private final boolean isProvisioningTrigger() {

        LogUtil.enter();
        boolean ret;
        switch (triggerType) {
            case PROVISIONING_ACTIVITY:
            case PROVISIONING_ACTIVITY_RETRY:
            case PROVISIONING_SERVICE:
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        LogUtil.exitLog("ret = " + ret);
        return ret;
    }

    /**
     * Always stores PROTOCOL_VERSION_NEW; commit writes synchronously before returning.
     */
    static void setAmProtocolVersion(Context context) {

        final String value = PROTOCOL_VERSION_NEW;
        LogUtil.enterLog("set ApllicationManagerProtocolVersion = " + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "dcmappmanager", Context.MODE_PRIVATE).edit();
        editor.putString(PREF_AM_PROTOCOL_VERSION, value);
        editor.commit();
        LogUtil.exit();
    }

    /**
     * Null until the first check completion or check timeout has stored a value.
     */
    static String getAmProtocolVersion(final Context context) {

        LogUtil.enter();
        String value = context.getSharedPreferences(
                "dcmappmanager",
                Context.MODE_PRIVATE).getString(PREF_AM_PROTOCOL_VERSION, null);
        LogUtil.exitLog("ApllicationManagerProtocolVersion = " + value);

        return value;
    }

    /**
     * A null value makes putString remove the key, so getIdProtocolVersion returns null
     * afterwards.
     */
    public static void setIdProtocolVersion(Context context, final String value) {

        LogUtil.enterLog("set idApllicationProtocolVersion = " + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "dcmappmanager", Context.MODE_PRIVATE).edit();
        editor.putString(PREF_ID_APP_PROTOCOL_VERSION, value);
        editor.commit();
        LogUtil.exit();
    }

    public static String getIdProtocolVersion(Context context) {

        LogUtil.enter();
        String value = context.getSharedPreferences(
                "dcmappmanager",
                Context.MODE_PRIVATE).getString(PREF_ID_APP_PROTOCOL_VERSION, null);
        LogUtil.exitLog("IdApllicationProtocolVersion = " + value);

        return value;
    }

    public static void setIdProtocolDifference(Context context, final boolean isDifference) {

        LogUtil.enterLog("set isDifference = " + isDifference);
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "dcmappmanager", Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREF_ID_PROTOCOL_DIFFERENCE, isDifference);
        editor.commit();
        LogUtil.exit();
    }

    /**
     * False when never stored.
     */
    static boolean isIdProtocolDifference(final Context context) {

        LogUtil.enter();
        boolean isDifference = context.getSharedPreferences(
                "dcmappmanager",
                Context.MODE_PRIVATE).getBoolean(PREF_ID_PROTOCOL_DIFFERENCE, false);
        LogUtil.exitLog("idDServerProtocolVersionifference = " + isDifference);

        return isDifference;
    }

    /**
     * NOTHING when no ID version is stored, when it equals "01.01", or when the major parts match:
     * "01.07" floors to 1 and gives NOTHING, "02.00" gives APPMGR_OLD, "00.05" gives IDAPP_OLD.
     */
    public static IdDifference getProtocolDifference(final Context context) {

        LogUtil.enter();
        IdDifference ret = IdDifference.NOTHING;
        final String idAppVersion = getIdProtocolVersion(context);
        if (idAppVersion != null) {
            if (!PROTOCOL_VERSION_NEW.equals(idAppVersion)) {

                // A stored value that is not a number makes Double.parseDouble throw
                // NumberFormatException out of this method.
                Double dAM = Double.parseDouble(PROTOCOL_VERSION_NEW);
                Double dIDM = Double.parseDouble(idAppVersion);
                LogUtil.debug("dAM ver:" + dAM);
                LogUtil.debug("idM ver:" + dIDM);
                // only the major part of the version is compared
                dAM = Math.floor(dAM);
                dIDM = Math.floor(dIDM);
                LogUtil.debug("dAM protocol ver:" + dAM);
                LogUtil.debug("idM protocol ver:" + dIDM);
                if (dAM > dIDM) {
                    ret = IdDifference.IDAPP_OLD;
                } else if (dAM < dIDM) {
                    ret = IdDifference.APPMGR_OLD;
                }
            }
        } else {
            final String message = "idAppVersion = null";
            LogUtil.warn(message);
        }
        LogUtil.exitLog("ApllicationProtocolVersionDifference = " + ret);

        return ret;
    }

    /**
     * Called only from the base onCompleteCheckService with the check result code; an exception
     * from one listener is logged and the loop goes on to the next.
     */
    private final void notifyListeners(List<CommonIDAuthenticationListener> listenerList, final int result) {

        final String msg;
        msg = "result: " + result;
        LogUtil.enterLog(msg);

        if (listenerList == null) {
            String message = "listenerList is null";
            LogUtil.error(message);
        } else {
            String message = "listener size: " + listenerList.size();
            LogUtil.debug(message);
            // listeners unregistered during the callbacks are removed afterwards
            delayedUnregisterList = new ArrayList<CommonIDAuthenticationListener>();
            for (CommonIDAuthenticationListener listenerEach : listenerList) {
                if (listenerEach != null) {
                    try {
                        listenerEach.onResult(this, result);
                    } catch (Exception e) {
                        message = "lisner exception: " + e;
                        LogUtil.warn(message);
                    }
                }
            }
            // Removals queued by unregisterListener during the loop are applied only now, by
            // equals.
            if (!delayedUnregisterList.isEmpty()) {
                for (CommonIDAuthenticationListener listenerEach : delayedUnregisterList) {
                    if (listenerEach != null) {
                        listenerList.remove(listenerEach);
                    }
                }
            }
            delayedUnregisterList.clear();
            delayedUnregisterList = null;
        }
        LogUtil.exit();
    }

    /**
     * Uses the default locale for String.format, e.g. 7 gives "(K-07)".
     */
    public static String formatKVersion(int version) {
        return String.format(Locale.getDefault(), PROTOCOL_VERSION_FORMAT, version);
    }

    /**
     * Names the side whose major protocol version is lower; NOTHING also covers an unknown ID
     * version.
     */
    public enum IdDifference {
        NOTHING, APPMGR_OLD, IDAPP_OLD,
    }

    /**
     * Picks which timeout event stateTimer delivers; NONE while no state timer is set.
     */
    enum TimerType {AUTH_RESPONSE, AUTH_MOBILE_ACTIVE, CID_GET_TOKEN_RESPONSE, CID_REGIST_SERVICE_RESPONSE, NONE}

    /**
     * Its implementers name the result method onAuthenticationComplete or onAuthenticationResult;
     * onResult hands the result to both, and each implementer overrides the one it uses.
     */
    public interface CommonIDAuthenticationListener {

        /**
         * Complete is called before Result; an implementer that overrides onResult itself, as
         * setAuthenticationCallback does, replaces both calls.
         */
        default void onResult(CommonIDAutentication commonId, int result) {
            onAuthenticationComplete(commonId, result);
            onAuthenticationResult(commonId, result);
        }

        default void onAuthenticationComplete(CommonIDAutentication commonId, int result) {
        }

        default void onAuthenticationResult(CommonIDAutentication commonId, int result) {
        }
    }

    /** Check-service results as authenticated or not (result code 1: the ID service is available). */
    public interface CommonIDAuthenticationCallback {

        void onResult(boolean authenticated, int result);
    }

    /**
     * Base of every state: each event handler logs and ignores the event unless a subclass
     * overrides it for events expected in that state. onCheckServiceTimeout and
     * onCompleteCheckService do real work here and no subclass overrides them, so check results
     * are handled the same way in any state; getStateName feeds the transition logs.
     */
    private abstract class CommonIDAutenticationState {

        protected void onAuthError(final int errorCode, final String errorMessage) {
            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onRespondAuthInfo(final AuthInfo authInfo) {
            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onWifiConnectedMobileInactive() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onWifiConnectedMobileActive() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onWifiDisconnectedMobileActive() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onWifiDisconnectedMobileInactive() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onAuthResponseTimeout() {

            LogUtil.enter();
            final String msg = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(msg);
            LogUtil.exit();
        }

        protected void onGetTokenTimeout() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onMobileActiveTimeout() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onRegistServiceTimeout() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        /**
         * With no check response within 180,000 ms, this app's version is stored anyway; listeners
         * are not notified.
         */
        protected void onCheckServiceTimeout() {

            LogUtil.enter();
            if (context == null) {
                final String message = "mContext = null";
                LogUtil.error(message);
            } else {
                setAmProtocolVersion(context);
            }
            LogUtil.exit();
        }

        protected void onSettingAssistOk() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onWifiDisconnectCancel() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onSettingAssistCancel() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onWifiDisconnectOk() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onCancelByBackground() {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onCompleteGetAuthToken(final int requestCode,
                                              final int resultCode,
                                              final String resultMessage,
                                              final String token,
                                              final String zSetupHeader)
                throws RemoteException {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        /**
         * Stores the ID app's reported version and compares it; an older side gets an update
         * request or the notification, and matching major versions lead to a check of this app's
         * own stored version. Then the current version is stored and the listener list gets
         * resultCode; with no context only the timer is stopped.
         */
        protected void onCompleteCheckService(final int requestCode,
                                              final int resultCode,
                                              final String protocolVersion,
                                              final String protocolVersionPf)
                throws RemoteException {

            final String logMessage = "protocol version = " + protocolVersion +
                    " result = " + resultCode;
            LogUtil.enterLog(logMessage);

            stopServiceTimer();
            if (context == null) {
                final String message = "mContext = null";
                LogUtil.error(message);
            } else {
                boolean downloadTrigger = false;
                // A null version skips the comparison, but this app's version is still stored and
                // the listeners are still notified below.
                if (protocolVersion != null) {
                    setIdProtocolVersion(context, protocolVersion);
                    IdDifference idDifference = getProtocolDifference(context);
                    LogUtil.debug("IdDifference = " + idDifference);

                    switch (idDifference) {
                        case APPMGR_OLD:
                            if (downloadManager != null) {
                                downloadTrigger = downloadManager.requestAppUpdate(
                                        "10000016016");
                            } else {
                                final String message = "mDownloadManager is null";
                                LogUtil.error(message);
                            }
                            if (!downloadTrigger) {
                                notifyProtocolVersionUp(context);
                            }
                            break;
                        case IDAPP_OLD:
                            if (downloadManager != null) {
                                downloadTrigger = downloadManager.requestAppUpdate(
                                        "10000016804");
                            } else {
                                final String message = "mDownloadManager is null";
                                LogUtil.error(message);
                            }
                            if (!downloadTrigger) {
                                notifyProtocolVersionUp(context);
                            }
                            break;
                        default:
                            String message;
                            String amVer = getAmProtocolVersion(context);
                            // Null on the first completion, so nothing is scheduled; the write
                            // further down gives the next completion a value to compare.
                            if (amVer != null) {
                                Double dOldVer = Double.parseDouble(amVer);
                                Double dNewVer = Double.parseDouble(PROTOCOL_VERSION_NEW);
                                LogUtil.debug("old ver:" + dOldVer);
                                LogUtil.debug("new ver:" + dNewVer);

                                dOldVer = Math.floor(dOldVer);
                                dNewVer = Math.floor(dNewVer);
                                LogUtil.debug("old protocol ver:" + dOldVer);
                                LogUtil.debug("new protocol ver:" + dNewVer);
                                // A stored "00.09" floors to 0 against 1 and triggers the update
                                // check; a stored "01.00" floors to 1 and does not.
                                if (dNewVer > dOldVer) {

                                    LogUtil.debug("app mgr update protocol version " + amVer + " -> " + PROTOCOL_VERSION_NEW);
                                    long elapsedTime = SystemClock.elapsedRealtime();
                                    // An absolute time since boot, 600,000 ms: with an uptime of
                                    // 240,000 ms the alarm fires 6 minutes later, and from an
                                    // uptime of 600,000 ms onward the check starts at once
                                    // instead.
                                    long startTime = 1000 * 60 * 10;
                                    if (startTime > elapsedTime) { // 10 min
                                        String logMsg = "elapsedTime under 10 min(" + elapsedTime + ") updatecheck start later";
                                        LogUtil.info(logMsg);
                                        LogUtil.debugValue("elapsedTime under 10 min ", elapsedTime);
                                        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                        Intent intent = new Intent();
                                        intent.setClassName("com.ixvano.android.applicationmanager",
                                                "com.ixvano.android.applicationmanager.DcmAppManagerService");
                                        intent.putExtra("command", "requestUpdate");
                                        intent.putExtra("aplid", (String) null);
                                        intent.putExtra("reqid", "dAMVersionUpLater");
                                        intent.setData(Uri.parse(dummyUrl));
                                        // Flags 0 and the fixed data make repeated calls produce a
                                        // matching PendingIntent, so cancel removes any earlier
                                        // alarm before the new one is set.
                                        PendingIntent operation = PendingIntent.getService(context, 0, intent, 0);
                                        am.cancel(operation);
                                        // fires once 10 minutes have passed since boot
                                        am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTime, operation);
                                    } else {
                                        String logMsg = "elapsedTime over 10 min(" + elapsedTime + ") updatecheck start now";
                                        LogUtil.info(logMsg);
                                        LogUtil.debugValue("elapsedTime over 10 min ", elapsedTime);
                                        ApplicationManager.getInstance().requestUpdateCheck(null, "dAMVersionUp",
                                                false, false, false, null, -1);
                                    }
                                } else {
                                    message = "app mgr protocol version not update";
                                    LogUtil.debug(message);
                                }

                            } else {
                                message = "app mgr protocol version = null ignore";
                                LogUtil.debug(message);
                            }
                            break;

                    }
                } else {
                    final String message = "protocolVersion == null";
                    LogUtil.error(message);
                }
                // Written after the comparison above, so that comparison saw the previously stored
                // version.
                setAmProtocolVersion(context);
                notifyListeners(listenerList, resultCode);
            }
            LogUtil.exit();
        }

        protected void onCompleteRegistService(int requestCode, int resultCode) throws RemoteException {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onCompleteGetIdStatus(final int requestCode,
                                             final int resultCode,
                                             final String xAuthHeader,
                                             final boolean hasAuthKey,
                                             final boolean hasSecond,
                                             final boolean serverError)
                throws RemoteException {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        protected void onCompleteGetOneTimePassword(final int requestCode, final int resultCode, final String resultMessage,
                                                    final String oneTimePassword, final String zSetupHeader) throws RemoteException {

            LogUtil.enter();
            final String message = "Ignore. The state [" + getStateName() + "] is not expected.";
            LogUtil.warn(message);
            LogUtil.exit();
        }

        abstract String getStateName();
    }

    /**
     * Entered after the Wi-Fi dialog's OK when Wi-Fi was turned off or neither network is up; its
     * constructor cancels any pending auth module request and starts a 60,000 ms timer. Only Wi-Fi
     * down with mobile data up continues the run, and the timeout reports 3006.
     */
    private class CommonIdAutenticationStateWaitWifiOffMobiveActive extends CommonIDAutenticationState {

        CommonIdAutenticationStateWaitWifiOffMobiveActive(final String previousState) {

            LogUtil.enter();
            final String message = "[STATE CHANGE] " + previousState + " -> " + getStateName();
            LogUtil.info(message);
            AuthManager.cancelRequestAuthInfo();
            startStateTimer(TimerType.AUTH_MOBILE_ACTIVE, DEFAULT_TIMEOUT_MS);
            LogUtil.exit();
        }

        @Override
        protected void onWifiDisconnectedMobileActive() {

            LogUtil.enter();
            String message = "WiFi OFF/Mobile ON detecet";
            LogUtil.info(message);
            notifyProvisioningRetry();
            // The retry is announced first; requestAuthInfo then stops this state's timer and
            // chooses the next state.
            requestAuthInfo();
            LogUtil.exit();
        }

        @Override
        protected void onWifiDisconnectedMobileInactive() {

            LogUtil.enter();
            String message = "WiFi OFF detecet";
            LogUtil.info(message);
            LogUtil.exit();
        }

        @Override
        protected void onMobileActiveTimeout() {

            LogUtil.enter();
            String message = "Mobile active time out";
            LogUtil.info(message);
            authManagerListener.notifyError(
                    3006, "Mobile active timeout");
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        final String getStateName() {
            return "WAIT_WIFI_OFF_MOBILE_ACTIVE";
        }
    }

    /**
     * Entered from requestAuthInfo without mobile data, or from AUTH_MODULE_REQUEST when mobile
     * data drops. Unlike the Wi-Fi-off wait, it sends a fresh request itself, without the cache
     * lookup or the provisioning notifications.
     */
    private class CommonIDAutenticationStateWaitMobileActive extends CommonIDAutenticationState {

        CommonIDAutenticationStateWaitMobileActive(final String previousState) {

            LogUtil.enter();
            final String message = "[STATE CHANGE] " + previousState + " -> " + getStateName();
            LogUtil.info(message);
            AuthManager.cancelRequestAuthInfo();
            startStateTimer(TimerType.AUTH_MOBILE_ACTIVE, DEFAULT_TIMEOUT_MS);
            LogUtil.exit();
        }

        @Override
        protected void onWifiDisconnectedMobileActive() {

            LogUtil.enter();
            stopStateTimer();
            int ret;
            if (context == null) {
                final String message = "mContext = null";
                LogUtil.error(message);
                ret = -1;
            } else {
                ret = AuthManager.requestAuthInfo(context, "APPMANAGER_ANDROID_S", "1.0/Android", null, authInfoListener);
            }
            // As in requestAuthInfo, only 1101 counts as accepted; a missing context is reported
            // as -1.
            if (ret != 1101) {
                LogUtil.info("requestAuthInfo NG ret = " + ret);
                if (authManagerListener != null) {
                    authManagerListener.notifyError(ret, "requestAuthInfo fail");
                } else {
                    final String message = "mAuthManagerToWrapperListener is null";
                    LogUtil.error(message);
                }
                state = new CommonIDAutenticationStateIdle(getStateName());
            } else {
                LogUtil.info("requestAuthInfo OK");
                state = new CommonIDAutenticationStateAuthModuleRequest(getStateName());
            }
            LogUtil.exit();
        }

        @Override
        protected void onMobileActiveTimeout() {

            LogUtil.enter();
            String message = "Mobile active time out";
            LogUtil.info(message);
            authManagerListener.notifyError(
                    3006, "Mobile active timeout");
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        final String getStateName() {
            return "WAIT_MOBILE_ACTIVE";
        }

    }

    /**
     * Starts no state timer, so it waits for the auth module callback without a timeout of its
     * own; a response or an error both end in idle.
     */
    private class CommonIDAutenticationStateAuthModuleRequestCache extends CommonIDAutenticationState {

        CommonIDAutenticationStateAuthModuleRequestCache(final String previousState) {

            LogUtil.enter();
            final String message = "[STATE CHANGE] " + previousState + " -> " + getStateName();
            LogUtil.info(message);
            LogUtil.exit();
        }

        @Override
        protected void onRespondAuthInfo(final AuthInfo authInfo) {

            LogUtil.enter();
            String message = "Auth info OK";
            LogUtil.info(message);
            authManagerListener.respondAuthInfo(authInfo);
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        protected void onAuthError(final int errorCode, final String errorMessage) {

            LogUtil.enter();
            final String message = "errorCede = " + errorCode + "errorMessage = " + errorMessage;
            LogUtil.debug(message);
            authManagerListener.notifyError(errorCode, errorMessage);
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        final String getStateName() {
            return "AUTH_MODULE_REQUEST_CACHE";
        }
    }

    /**
     * Waits 60,000 ms for the fresh auth module request. Losing mobile data moves to
     * WAIT_MOBILE_ACTIVE, whose constructor cancels the request; a response or error ends
     * provisioning and goes idle, and the timeout reports 3007.
     */
    private class CommonIDAutenticationStateAuthModuleRequest extends CommonIDAutenticationState {

        CommonIDAutenticationStateAuthModuleRequest(final String previousState) {

            LogUtil.enter();
            final String message = "[STATE CHANGE] " + previousState + " -> " + getStateName();
            LogUtil.info(message);
            startStateTimer(TimerType.AUTH_RESPONSE, DEFAULT_TIMEOUT_MS);
            LogUtil.exit();
        }

        @Override
        protected void onWifiConnectedMobileInactive() {

            LogUtil.enter();
            stopStateTimer();
            // Stopped first because WAIT_MOBILE_ACTIVE starts its own state timer.
            state = new CommonIDAutenticationStateWaitMobileActive(getStateName());
            LogUtil.exit();
        }

        @Override
        protected void onWifiDisconnectedMobileInactive() {

            LogUtil.enter();
            stopStateTimer();
            state = new CommonIDAutenticationStateWaitMobileActive(getStateName());
            LogUtil.exit();
        }

        @Override
        protected void onRespondAuthInfo(final AuthInfo authInfo) {

            LogUtil.enter();
            String message = "Auth info OK";
            LogUtil.info(message);
            stopStateTimer();
            notifyProvisioningEnd();
            authManagerListener.respondAuthInfo(authInfo);
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        protected void onAuthError(final int errorCode, final String errorMessage) {

            LogUtil.enter();
            String message = "errorCede = " + errorCode + "errorMessage = " + errorMessage;
            LogUtil.debug(message);
            stopStateTimer();
            notifyProvisioningEnd();
            authManagerListener.notifyError(errorCode, errorMessage);
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        protected void onAuthResponseTimeout() {

            LogUtil.enter();
            String message = "Auth response time out";
            LogUtil.info(message);
            notifyProvisioningEnd();
            authManagerListener.notifyError(
                    3007, "Auth server not response");
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        final String getStateName() {
            return "AUTH_MODULE_REQUEST";
        }
    }

    /**
     * Waits 45,000 ms for the token completion and maps each service result code to the next state
     * or an error code.
     */
    private class CommonIDAutenticationStateGetToken extends CommonIDAutenticationState {

        CommonIDAutenticationStateGetToken(final String previousState) {

            LogUtil.enter();
            final String message = "[STATE CHANGE] " + previousState + " -> " + getStateName();
            LogUtil.info(message);
            startStateTimer(TimerType.CID_GET_TOKEN_RESPONSE, GET_TOKEN_TIMEOUT_MS);
            LogUtil.exit();
        }

        @Override
        protected void onGetTokenTimeout() {

            LogUtil.enter();
            boolean isRunningReauthActivity;
            if (context == null) {
                final String message = "mContext = null";
                LogUtil.error(message);
                isRunningReauthActivity = false;
            } else {
                // While the reauthentication activity is in the foreground the wait goes on in
                // 45,000 ms steps; otherwise the run ends with 5121.
                isRunningReauthActivity = CommonUtil.isActivityForeground(context, REAUTH_ACTIVITY_CLASS);
            }
            if (isRunningReauthActivity) {
                LogUtil.info("Reauth Activity foreground timer restart");
                startStateTimer(TimerType.CID_GET_TOKEN_RESPONSE, GET_TOKEN_TIMEOUT_MS);
            } else {
                LogUtil.info("Reauth Activity background timer timeout");
                if (listener != null) {
                    listener.onAuthenticationError(5121, "Timer timeout");
                } else {
                    final String message = "mCommonIDAutenticationListener is null";
                    LogUtil.error(message);
                }
                state = new CommonIDAutenticationStateIdle(getStateName());
            }
            LogUtil.exit();
        }

        @Override
        protected void onCompleteGetAuthToken(final int requestCode,
                                              final int resultCode,
                                              final String resultMessage,
                                              final String token,
                                              final String zSetupHeader)
                throws RemoteException {

            LogUtil.enter();
            int result = resultCode;
            final String logMessage = "result = " + result;
            LogUtil.debug(logMessage);
            // Stopped before handling; every case below assigns a state except the not-registered
            // one, which posts a registration instead.
            stopStateTimer();
            if (context == null) {
                final String message = "mContext = null";
                LogUtil.error(message);
                // A missing context turns any result into -1, reported as 5119 even when a token
                // arrived.
                result = -1;
            }
            if (listener == null) {
                final String message = "mCommonIDAutenticationListener is null";
                LogUtil.error(message);

            } else {

                switch (result) {

                    case 0: {
                        final String message = "get token success";
                        LogUtil.info(message);
                        // false marks a real token; the protocol-mismatch shortcut in
                        // startAuthentication reports null with true.
                        listener.onAuthenticated(token, false);
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        break;
                    }

                    case -1: {
                        final String message = "get token fail(RESULT_INTERNAL_ERROR)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5119, "RESULT_INTERNAL_ERROR");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        break;
                    }

                    case -2: {
                        final String message = "get token fail(RESULT_NETWORK_ERROR)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5118, "RESULT_NETWORK_ERROR");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        break;
                    }

                    case -3: {
                        final String message = "get token fail(RESULT_SERVER_ERROR)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5116, "RESULT_SERVER_ERROR");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        break;
                    }

                    case -4: {
                        final String message = "get token fail(RESULT_USER_CANCEL)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5115, "RESULT_USER_CANCEL");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        break;
                    }

                    case -5: {
                        final String message = "get token fail(RESULT_USER_TIMEOUT)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5114, "RESULT_USER_TIMEOUT");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        break;
                    }

                    case -10: {
                        String message;
                        // serviceRegistered here means registration already happened in this run,
                        // either given by the caller or set below, so the same result now ends
                        // with 5111.
                        if (serviceRegistered) {
                            message = "get token fail(RESULT_NOT_REGISTERED_SERVICE)";
                            LogUtil.info(message);
                            listener.onAuthenticationError(5111, "RESULT_NOT_REGISTERED_SERVICE");
                            state = new CommonIDAutenticationStateIdle(getStateName());
                        } else {
                            message = "get token fail(RESULT_NOT_REGISTERED_SERVICE)";
                            LogUtil.info(message);
                            message = "register service";
                            LogUtil.info(message);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String strServiceId = SERVICE_ID_C1802;
                                        if (useSecondServiceId) {
                                            strServiceId = SERVICE_ID_C1902;
                                        }
                                        int ret;
                                        if (customService == null) {
                                            LogUtil.error("mDimServiceCustom null!");
                                            ret = -1;
                                        } else {
                                            ret = customService.registServiceWithReceiver(
                                                    0,
                                                    strServiceId,
                                                    CID_RECEIVER_CLASS,
                                                    null,
                                                    CID_RECEIVER_CLASS,
                                                    null,
                                                    defaultCallbacks);
                                        }

                                        if (ret == 0) {
                                            state = new CommonIDAutenticationStateRegisterService(getStateName());
                                            // Set only after a successful registration call, so a
                                            // later not-registered result takes the 5111 branch
                                            // above.
                                            serviceRegistered = true;
                                        } else {
                                            final String message = "registService err ret = " + ret;
                                            LogUtil.error(message);
                                            listener.onAuthenticationError(5201, "registService call error");
                                            state = new CommonIDAutenticationStateIdle(getStateName());
                                        }
                                    } catch (RemoteException e) {
                                        LogUtil.warnException("registService err", e);
                                        listener.onAuthenticationError(5201, e.getMessage());
                                        state = new CommonIDAutenticationStateIdle(getStateName());
                                    }
                                }
                            });
                        }
                        break;
                    }

                    case -11: {
                        final String message = "get token fail(RESULT_INVALID_ID)";
                        LogUtil.info(message);
                        int errorCode;
                        // The same invalid-ID result gives 5151 for a forced request and 5112
                        // otherwise.
                        if (forceGetToken) {
                            errorCode = 5151;
                        } else {
                            errorCode = 5112;
                        }
                        listener.onAuthenticationError(errorCode, "RESULT_INVALID_ID");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        break;
                    }

                    case -12: {
                        final String message = "get token fail(RESULT_NO_AVAILABLE_ID)";
                        LogUtil.info(message);
                        // With a valid APN and Wi-Fi on, the setting-assist dialog is offered or
                        // 5113 is reported; with a valid APN and Wi-Fi off, the auth module path
                        // takes over; with an invalid APN, the dialog is offered or 5152 is
                        // reported.
                        if (CommonUtil.isApnValid(context)) {
                            if (isWifiActive()) {
                                if (notifyProvisioningSettingAssist()) {
                                    state = new CommonIdAutenticationStateCommonIdSettingAssist(
                                            getStateName());
                                } else {
                                    listener.onAuthenticationError(5113, "RESULT_NO_AVAILABLE_ID");
                                    state = new CommonIDAutenticationStateIdle(getStateName());
                                }
                            } else {
                                requestAuthInfo();
                            }
                        } else {
                            if (notifyProvisioningSettingAssist()) {
                                state = new CommonIdAutenticationStateCommonIdSettingAssist(
                                        getStateName());
                            } else {
                                listener.onAuthenticationError(5152, "RESULT_NO_AVAILABLE_ID_NO_SPMODE");
                                state = new CommonIDAutenticationStateIdle(getStateName());
                            }
                        }
                        break;
                    }

                    case -14: {
                        final String message = "get token fail(RESULT_USER_INVALID_STATE)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5117, "RESULT_USER_INVALID_STATE");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        break;
                    }

                    default: {
                        final String message = "get token fail(Other)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5191, "other");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        break;
                    }
                }
            }
            LogUtil.exit();
        }

        @Override
        final String getStateName() {
            return "GET_TOKEN";
        }
    }

    /**
     * Entered when setting assist is cancelled and the provisioning listener showed the Wi-Fi
     * disconnect dialog; cancel and background dismissal end the run with 5002.
     */
    private class CommonIdAutenticationStateWifiDisconnectConfirm extends CommonIDAutenticationState {

        CommonIdAutenticationStateWifiDisconnectConfirm(final String previousState) {

            LogUtil.enter();
            final String message = "[STATE CHANGE] " + previousState + " -> " + getStateName();
            LogUtil.info(message);
            LogUtil.exit();
        }

        @Override
        protected void onWifiDisconnectCancel() {

            LogUtil.enter();
            String message = "Wifi disconnect confirm dialog Cancel";
            LogUtil.info(message);
            listener.onAuthenticationError(5002, message);
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        protected void onWifiDisconnectOk() {

            LogUtil.enter();
            String message = "Wifi disconnect confirm dialog OK";
            LogUtil.info(message);
            // On failure the error has already gone to the auth module listener and the receivers
            // are released, while this state stays current.
            if (!checkConnectionPrecondition()) {
                message = "connectPreCheck error";
                LogUtil.exitLog(message);
                return;
            }
            // With Wi-Fi on, it is turned off and the run waits for mobile data; with Wi-Fi off
            // and mobile data up, the auth module request goes out at once; with neither, the run
            // waits.
            if (context != null && isWifiActive()) {
                WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                manager.setWifiEnabled(false);
                notifyProvisioningCancel();
                state = new CommonIdAutenticationStateWaitWifiOffMobiveActive(getStateName());
            } else {
                if (isMobileActive()) {
                    requestAuthInfo();
                } else {
                    notifyProvisioningCancel();
                    state = new CommonIdAutenticationStateWaitWifiOffMobiveActive(getStateName());
                }
            }
            LogUtil.exit();
        }

        @Override
        protected void onCancelByBackground() {

            LogUtil.enter();
            String message = "Wifi disconnect confirm dialog Cancel by background";
            listener.onAuthenticationError(5002, message);
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        final String getStateName() {
            return "WIFI_DISCONNECT_CONFIRM";
        }
    }

    /**
     * OK reports 5001, opens the ID manager's top activity and ends the run. Cancel offers the
     * Wi-Fi disconnect dialog only when a context, a valid APN and a SIM are all present and the
     * provisioning listener shows it; otherwise it ends with 5002.
     */
    private class CommonIdAutenticationStateCommonIdSettingAssist extends CommonIDAutenticationState {

        CommonIdAutenticationStateCommonIdSettingAssist(final String previousState) {

            LogUtil.enter();
            final String message = "[STATE CHANGE] " + previousState + " -> " + getStateName();
            LogUtil.info(message);
            LogUtil.exit();
        }

        @Override
        protected void onSettingAssistCancel() {

            LogUtil.enter();
            String message = "Common ID setting assist dialog cancel";
            LogUtil.info(message);
            if (listener == null) {
                message = "mCommonIDAutenticationListener is null";
                LogUtil.error(message);
            } else {
                // The context test comes first, so the CommonUtil checks never get a null context.
                if (context == null || !CommonUtil.isApnValid(context) || !CommonUtil.isSimInserted(context)) {
                    message = "mContext is null or APN INVALD or SIM not inserted.";
                    listener.onAuthenticationError(5002, message);
                    state = new CommonIDAutenticationStateIdle(getStateName());
                } else if (notifyProvisioningWifiDisconnect()) {
                    state = new CommonIdAutenticationStateWifiDisconnectConfirm(getStateName());
                } else {
                    message = "Wifi disconnect confirm dialog Cancel";
                    listener.onAuthenticationError(5002, message);
                    state = new CommonIDAutenticationStateIdle(getStateName());
                }
            }
            LogUtil.exit();
        }

        @Override
        protected void onSettingAssistOk() {

            LogUtil.enter();
            String message = "Common ID setting assist dialog OK";
            LogUtil.info(message);
            if (listener != null) {
                message = "Common ID setting assist dialog OK";
                // The OK answer is still reported through onAuthenticationError, as 5001, and the
                // run ends in idle whether or not the activity could be started.
                listener.onAuthenticationError(5001, message);
            } else {
                message = "mCommonIDAutenticationListener is null";
                LogUtil.error(message);
            }

            if (context == null) {
                message = "mContext = null";
                LogUtil.error(message);
            } else {
                final Intent intent = new Intent();
                intent.setClassName(ID_MANAGER_PACKAGE, DOCOMO_ID_TOP_ACTIVITY);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is
                // not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        protected void onCancelByBackground() {

            LogUtil.enter();
            String message = "Common id setting assist dialog Cancel by background";
            listener.onAuthenticationError(5002, message);
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        final String getStateName() {
            return "COMMON_ID_SETTING_ASSIST";
        }

    }

    /**
     * Waits 150,000 ms for the registration completion; success goes on to a token request and
     * GET_TOKEN, and the timeout ends the run with 5221.
     */
    private class CommonIDAutenticationStateRegisterService extends CommonIDAutenticationState {

        CommonIDAutenticationStateRegisterService(final String previousState) {

            LogUtil.enter();
            final String message = "[STATE CHANGE] " + previousState + " -> " + getStateName();
            LogUtil.info(message);
            startStateTimer(TimerType.CID_REGIST_SERVICE_RESPONSE, REGISTER_TIMEOUT_MS);
            LogUtil.exit();
        }

        @Override
        protected void onCompleteRegistService(final int requestCode,
                                               final int resultCode)
                throws RemoteException {

            LogUtil.enter();
            int result = resultCode;
            String logMessage = "result = " + result;
            LogUtil.debug(logMessage);
            stopStateTimer();
            // 0 and 2 are both treated as success
            if (result != 2) {
                // Each failure code has its own error code, e.g. -8 gives 5211 and -9 gives 5212;
                // every failure returns early, so only 0 and 2 reach the token request below.
                switch (result) {
                    case 0:
                        break;
                    case -1: {
                        String message = "server register fail(RESULT_INTERNAL_ERROR)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5215, "RESULT_INTERNAL_ERROR");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        LogUtil.exit();
                        return;
                    }
                    case -2: {
                        String message = "server register fail(RESULT_NETWORK_ERROR)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5214, "RESULT_NETWORK_ERROR");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        LogUtil.exit();
                        return;
                    }
                    case -3: {
                        String message = "server register fail(RESULT_SERVER_ERROR)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5213, "RESULT_SERVER_ERROR");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        LogUtil.exit();
                        return;
                    }
                    case -8: {
                        String message = "server register fail(RESULT_NOT_MATCH_WHITELIST)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5211, "RESULT_NOT_MATCH_WHITELIST");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        LogUtil.exit();
                        return;
                    }
                    case -9: {
                        String message = "server register fail(RESULT_MATCH_BLACKLIST)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5212, "RESULT_MATCH_BLACKLIST");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        LogUtil.exit();
                        return;
                    }
                    default: {
                        String message = "server register fail(other)";
                        LogUtil.info(message);
                        listener.onAuthenticationError(5291, "other");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                        LogUtil.exit();
                        return;
                    }
                }
            }

            logMessage = "register server success";
            LogUtil.info(logMessage);
            // Posted, so the token request and the GET_TOKEN assignment run in a later handler
            // message; the token completion is posted as well and therefore finds GET_TOKEN.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int ret = requestToken(forceGetToken);

                    if (ret == 0) {
                        state = new CommonIDAutenticationStateGetToken(getStateName());
                    } else {
                        listener.onAuthenticationError(5101, "getAuthToken call err");
                        state = new CommonIDAutenticationStateIdle(getStateName());
                    }
                }
            });
            LogUtil.exit();
        }

        @Override
        protected void onRegistServiceTimeout() {

            LogUtil.enter();
            // Runs on the state timer's thread, not the handler thread.
            listener.onAuthenticationError(5221, "Timer timeout");
            state = new CommonIDAutenticationStateIdle(getStateName());
            LogUtil.exit();
        }

        @Override
        final String getStateName() {
            return "REGISTER_SERVICE";
        }

    }

    /**
     * Every run-ending transition passes through this state, whose constructor releases the
     * receivers and the state timer; it acts on no event.
     */
    private class CommonIDAutenticationStateIdle extends CommonIDAutenticationState {

        CommonIDAutenticationStateIdle(final String previousState) {

            LogUtil.enter();
            final String message = "[STATE CHANGE] " + previousState + " -> " + getStateName();
            LogUtil.info(message);
            releaseReceivers();
            LogUtil.exit();
        }

        @Override
        final String getStateName() {
            return "IDLE";
        }
    }

    /**
     * Registered through NetworkCallbackCompat for the length of a run; turns each connectivity
     * broadcast into one of the four Wi-Fi and mobile events of the current state.
     */
    private class AuthBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            LogUtil.enter();
            if (intent == null) {
                final String message = "intent == null";
                LogUtil.debug(message);
            } else {
                String intentAction = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intentAction)) {
                    intentAction = "ConnectivityManager.CONNECTIVITY_ACTION";
                    LogUtil.debug(intentAction);
                    final ConnectivityManager connectivityManager =
                            (ConnectivityManager) context.getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                    // No active network at all is treated as Wi-Fi off and mobile data inactive.
                    final NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                    if (netInfo != null) {
                        intentAction = "netInfo != null";
                        LogUtil.debug(intentAction);
                        if (isWifiActive()) {
                            if (isMobileActive()) {
                                state.onWifiConnectedMobileActive();
                            } else {
                                state.onWifiConnectedMobileInactive();
                            }
                        } else {
                            if (isMobileActive()) {
                                state.onWifiDisconnectedMobileActive();
                            } else {
                                state.onWifiDisconnectedMobileInactive();
                            }
                        }
                    } else {
                        intentAction = "netInfo == null";
                        LogUtil.debug(intentAction);
                        state.onWifiDisconnectedMobileInactive();
                    }
                }
            }
            LogUtil.exit();
        }
    }

    /**
     * Registered for service-state changes during a run; each change is recorded and then turned
     * into the same four events as in the broadcast receiver.
     */
    private class AuthPhoneStateListener extends PhoneStateListener {

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {

            LogUtil.enter();
            if (context == null) {
                final String message = "mContext = null";
                LogUtil.error(message);
            } else {
                final int stateValue = serviceState.getState();
                // Recorded before the connectivity checks below run.
                CommonUtil.updateServiceState(stateValue, context);
            }
            if (state == null) {
                final String message = "mCidState = null";
                LogUtil.error(message);
            } else {
                boolean isWifiActive = isWifiActive();
                if (isWifiActive) {
                    boolean isMobileActive = isMobileActive();
                    if (isMobileActive) {
                        state.onWifiConnectedMobileActive();
                    } else {
                        state.onWifiConnectedMobileInactive();
                    }
                } else {
                    boolean isMobileActive = isMobileActive();
                    if (isMobileActive) {
                        state.onWifiDisconnectedMobileActive();
                    } else {
                        state.onWifiDisconnectedMobileInactive();
                    }
                }
            }
            LogUtil.exit();
        }
    }

    // The forms its callers use, forwarded to the methods above.

    public static CommonIDAutentication getInstance(final Context context) {
        // The context is ignored; every form returns the one static instance.
        return getInstance();
    }

    public static CommonIDAutentication getAuthentication() {
        return getInstance();
    }

    public void initialize(final Context context, final DownloadManager manager) {
        init(context, manager);
    }

    /** First check of the ID manager service once it is bound. */
    public int initialize(final IDimServiceAppCallbacks callbacks) {
        // Same as checkService, so it returns 0 at once and the result reaches the current state
        // later.
        return checkService(callbacks);
    }

    public void release() {
        reset();
    }

    /** Custom-action service of the ID manager app. */
    public void attachAuthBinder(final IDimServiceAppServiceCustom customService) {
        setCustomService(customService);
    }

    /** Plain service of the ID manager app. */
    public void setListenerService(final IDimServiceAppService dimService) {
        setDimService(dimService);
    }

    public int startCheckService() {
        return checkServiceWithDefault();
    }

    /**
     * Stopping the timer prevents a later -1 timeout report, and clearing the listener drops any
     * result still in flight.
     */
    public void stopCheckService() {
        stopCheckTimer();
        clearCheckServiceListener();
    }

    /**
     * Both this and startSettingAssist deliver the same OK answer to the current state.
     */
    public void acceptSettingAssist() {
        confirmSettingAssist();
    }

    public void startSettingAssist() {
        confirmSettingAssist();
    }

    /**
     * Both this and startWifiDisconnect deliver the same OK answer to the current state.
     */
    public void acceptWifiDisconnect() {
        confirmWifiDisconnect();
    }

    public void startWifiDisconnect() {
        confirmWifiDisconnect();
    }

    public void cancelWifiDisconnect() {
        cancelWifiDialog();
    }

    public void notifyUserLeave() {
        dismissByBackground();
    }

    public void setActivityListener(final CommonIDProvisioningActivityListener listener) {
        setProvisioningListener(listener);
    }

    public void setProvisioningActivityListener(final CommonIDProvisioningActivityListener listener) {
        setProvisioningListener(listener);
    }

    /**
     * Like finishAuthentication and clearState, this only clears the provisioning listener; a run
     * in progress keeps its state, timers and receivers.
     */
    public void stopAuthentication() {
        clearProvisioningListener();
    }

    public void finishAuthentication() {
        clearProvisioningListener();
    }

    public void clearState() {
        clearProvisioningListener();
    }

    public void updateListener(final CommonIDAuthenticationListener listener) {
        addListener(listener);
    }

    /**
     * Each call adds a new anonymous listener, compared by identity, so repeated calls accumulate
     * callbacks; authenticated is true for a result equal to 1.
     */
    public void setAuthenticationCallback(final CommonIDAuthenticationCallback callback) {
        addListener(new CommonIDAuthenticationListener() {
            @Override
            public void onResult(final CommonIDAutentication commonId, final int result) {
                callback.onResult(result == RESULT_CODE_1, result);
            }
        });
    }

    /** The registService form with the arguments in the same order. */
    public int startAuthentication(final int requestId, final String serviceId, final String expectedClassName,
                                   final String extraData, final String referrer, final String callerClass,
                                   final IDimServiceAppCallbacks callbacks) {
        // Returns registService's result, so 0 also after a RemoteException.
        return registService(requestId, serviceId, expectedClassName, extraData, referrer, callerClass, callbacks);
    }

    /** Cleans up what an earlier run left registered before a new one starts. */
    public void prepare() {
        // Releases only the receivers and the state timer; the current state object is kept.
        releaseReceivers();
    }

    /**
     * The wrapper's form of startAuthentication: the auth module callback receives the auth module
     * events as AuthManager's older listener. A run that cannot start returns non-zero, which the
     * caller reports to the cookie listener. Nothing in the program takes cookieListener or
     * callerClass further, so they go unused here.
     */
    public int authenticate(final String appIndex, final boolean isForceGetToken,
                            final ApplicationAuthenticationService.AuthServiceTriggerType type,
                            final CommonIDAutenticationListener listener, final AuthCallback authCallback,
                            final CommonIdGetRpCookieListener cookieListener, final boolean useSecondServiceId,
                            final String callerClass) {
        // isServiceRegistered is passed as false, so a run starts with a token request and
        // registers only after a not-registered token result.
        return startAuthentication(appIndex, isForceGetToken, false, type, listener,
                AuthManager.toListener(authCallback), useSecondServiceId);
    }

    /**
     * Only clearing is possible: null drops the auth info the auth module keeps, after the server
     * refused it.
     */
    public void setAuthInfo(final AuthInfo authInfo) {
        // Non-null auth info is ignored, and nothing happens without a context.
        if (authInfo == null && context != null) {
            AuthManager.clearAuthInfo(context);
        }
    }

    public void setCredential(final AuthInfo authInfo) {
        setAuthInfo(authInfo);
    }

    /**
     * All three error forms return the same formatKVersion text, e.g. 12 gives "(K-12)".
     */
    public static String getErrorDetail(final int code) {
        return formatKVersion(code);
    }

    public static String getCommonIdErrorCode(final int code) {
        return formatKVersion(code);
    }

    public static String getErrorCode(final int code) {
        return formatKVersion(code);
    }

    public static void setProtocolVersion(final Context context, final String value) {
        setIdProtocolVersion(context, value);
    }

    public static IdDifference getIdDifference(final Context context) {
        return getProtocolDifference(context);
    }

    /** Stores this app's protocol version, against which the ID app's is compared. */
    public static void requestUpdateDb(final Context context) {
        setAmProtocolVersion(context);
    }

    /**
     * Drops the auth info the auth module keeps; when the ID app itself changed, also its stored
     * protocol version and the difference flag.
     */
    public static void clearPersonalInfo(final Context context, final boolean isCidApplicationChange) {
        // Removing the ID version makes getProtocolDifference return NOTHING until the next check
        // completion, and the false flag lets startAuthentication fall through to that comparison.
        AuthManager.clearAuthInfo(context);
        if (isCidApplicationChange) {
            setIdProtocolVersion(context, null);
            setIdProtocolDifference(context, false);
        }
    }
}
