/*
 * Drives one authentication through the auth module and the user dialogs around it.
 * startAuthentication sets the status, starts a timeout and hands an AuthModuleCallback to
 * AuthManager. That callback ends the flow, waits for Wi-Fi, or opens
 * ApplicationAuthenticationActivity on failure. onStartCommand receives the activity's answers and
 * moves the same state forward. Three Timer objects (auth, Wi-Fi wait and retry) each end the flow
 * with ERROR_TIMEOUT when they fire. The nested static classes reach the shared fields only
 * through the package-level static accessors. Every path ends in finishAuth, directly or through
 * finishWithError, which returns the service to IDLE.
 */
package com.ixvano.android.applicationmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;

import com.ixvano.android.applicationmanager.auth.ApplicationAuthenticationActivity;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.ixvano.authmodule.AuthCallback;
import jp.co.ixvano.authmodule.AuthData;
import jp.co.ixvano.authmodule.AuthManager;
import jp.co.ixvano.authmodule.AuthOption;

import strings.StringDecoder;
import texts.TextDecoder;

/**
 * Runs one auth module request at a time for the app: shows its progress as notifications, guards
 * it with timers, and on failure asks the user through ApplicationAuthenticationActivity, whose
 * answers come back as the result extra of a start command. A request made with retry first
 * authenticates over mobile data, then turns Wi-Fi back on and waits before it reports success.
 * Bound locally (LocalBinder) by the auth wrapper.
 */
public class ApplicationAuthenticationService extends Service {

    /** What caused an authentication; each caller names its own. */
    public enum AuthServiceTriggerType {
        /**
         * The value given to startAuthentication is kept in triggerType and passed again when a
         * retry restarts the request. accepts compares it with APP_REQUEST, SERVICE_REQUEST and
         * USER_REQUEST.
         */
        DEFAULT, NONE, AUTO, UPDATE_PACKAGES, UPDATE_ALL, INSTALL, PERIODIC_OR_APP_INFO, NOTIFICATION,
        NOTIFICATION_PROVISIONING, PROVISIONING, PROVISIONED, PROVISIONING_ACTIVITY, PROVISIONING_ACTIVITY_RETRY,
        PROVISIONING_SERVICE, APP_REQUEST, SERVICE_REQUEST, USER_REQUEST, RECOMMEND, DPOINT_CLUB_INFO, FIRST_TIME,
        REPEATED, FORCED
    }

    /**
     * The order matters: the auth callback tells a first authentication (ordinals 5 to 7) from a
     * re-authentication after a retry (17 to 19) by ordinal. The states between are the dialogs
     * the service waits on.
     */
    public enum AuthServiceStatus {
        /**
         * Ordinals for reference: IDLE is 0 and WAITING_WIFI is 3. AUTHENTICATING,
         * AUTHENTICATING_WITH_RETRY and AUTHENTICATING_BY_USER are 5, 6 and 7. RETRY_STARTED is
         * 16, and REAUTHENTICATING to REAUTHENTICATING_BY_USER are 17 to 19. Inserting or
         * reordering constants shifts these numbers and breaks the checks in
         * AuthModuleCallback.onError.
         */
        IDLE, WAITING_USER_AUTH, WAITING_USER_REAUTH, WAITING_WIFI, WIFI_WAIT_EXPIRED,
        AUTHENTICATING, AUTHENTICATING_WITH_RETRY, AUTHENTICATING_BY_USER,
        CONFIRMING_WIFI_DISCONNECT, GETTING_AUTH_INFO, DISCONNECTING_WIFI, SHOWING_RETRY_AUTH_FAIL,
        RECONNECTING_WIFI, SHOWING_WIFI_RECONNECT_FAIL, CONFIRMING_WIFI_PASSWORD_SETTING, SHOWING_RETRY_WIZARD_FAIL,
        RETRY_STARTED,
        REAUTHENTICATING, REAUTHENTICATING_WITH_RETRY, REAUTHENTICATING_BY_USER
    }

    /** The notifications the service shows, each with its own id and text. */
    public enum NotificationInfo {
        /**
         * The declaration order fixes each notification id through getId, so reordering changes
         * ids that may already be showing.
         */
        AUTHENTICATING(R.string.auth_service_notification_authenticating),
        AUTH_REQUIRED(R.string.auth_service_notification_auth_required),
        AUTH_TIMEOUT(R.string.auth_service_notification_auth_timeout),
        RETRY_TIMEOUT(R.string.auth_service_notification_retry_timeout),
        WIFI_CONNECTING(R.string.auth_service_notification_wifi_connecting);

        /**
         * String resource id of the notification's content text; the title is the same for all of
         * them.
         */
        final int textId;

        NotificationInfo(int textId) {
            this.textId = textId;
        }

        /**
         * Id is the base plus the ordinal, for example AUTH_REQUIRED gives 7100 + 1 = 7101. The
         * same id is also the PendingIntent request code in showNotification, so each kind
         * replaces only its own notification.
         */
        int getId() {
            return NOTIFICATION_ID_BASE + ordinal();
        }
    }

    /** Local binder: the service itself. */
    public class LocalBinder extends Binder {
        /**
         * Returns the running instance, so a bound client can call startAuthentication on it
         * directly.
         */
        public ApplicationAuthenticationService getService() {
            return ApplicationAuthenticationService.this;
        }
    }

    /**
     * Created on demand by showNotification the first time it is missing.
     */
    private static final String CHANNEL_ID = "application_authentication";
    /**
     * Ids 7100 to 7104 are used, one per NotificationInfo constant.
     */
    private static final int NOTIFICATION_ID_BASE = 7100;
    /** Reserve and service id the app's auth module requests are made with. */
    private static final String AUTH_RESERVE = "APPMANAGER_ANDROID_S";
    /**
     * Passed unchanged to AuthManager.requestAuthDefault together with AUTH_RESERVE.
     */
    private static final String AUTH_SERVICE_ID = "1.0/Android";
    /** How long an auth module request may run. */
    private static final long AUTH_TIMEOUT_MS = 60 * 1000L;
    /** How long Wi-Fi is waited for after an authentication with retry. */
    private static final long WIFI_WAIT_MS = 30 * 1000L;
    /** A retry may run this many minutes per retry step allowed. */
    private static final long RETRY_STEP_MS = 60 * 1000L;
    /** Reported when the user cancels the flow. */
    static final int ERROR_CANCELLED = 3011;
    /** Reported when a wait runs out. */
    static final int ERROR_TIMEOUT = 3010;

    /**
     * One binder for the life of the service; every onBind returns it.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Current step of the flow, read by onStartCommand and every nested class; finishAuth resets
     * it to IDLE.
     */
    private AuthServiceStatus authStatus = AuthServiceStatus.IDLE;
    private AuthServiceTriggerType triggerType = AuthServiceTriggerType.NONE;
    /**
     * Receiver of the final result; finishWithError clears it after reporting, finishAuth does
     * not.
     */
    private AuthCallback callback;
    /**
     * Holds a successful result while Wi-Fi is awaited; WIFI_RECONNECT_TIMEOUT_CONFIRM_DIALOG_OK
     * later delivers it.
     */
    private AuthData authData;
    /**
     * Error code and message of the last auth module failure, kept so
     * RETRY_AUTH_FAIL_DIALOG_CANCEL can report them after the user answers.
     */
    private int errorCode;
    private String errorMessage;
    /**
     * Zero until WifiTimerTask starts a retry with count 1; isWifiRetried reads it and finishAuth
     * resets it.
     */
    private int retryCount;
    private int retryLimit;
    /**
     * Each timer is cancelled and nulled by its own cancel method before a new one is made, so at
     * most one of each kind is pending.
     */
    private Timer authTimer;
    private Timer waitTimer;
    private Timer retryTimer;

    @Override
    public IBinder onBind(Intent intent) {
        // Works only in the same process, since LocalBinder hands back the object itself.
        return binder;
    }

    /**
     * Starts an auth module request and reports its end to the callback. withRetry makes a
     * successful result wait for Wi-Fi first. Returns the auth module's answer: 1101 when the
     * request was taken; anything else has already gone to the callback as an error.
     */
    public synchronized int startAuthentication(AuthServiceTriggerType type, boolean withRetry, AuthCallback authCallback) {
        LogUtil.enterMethod();
        // Every start, including a retry from onStartCommand, clears the previous result and error
        // before the new request.
        triggerType = type;
        callback = authCallback;
        authData = null;
        errorCode = 0;
        errorMessage = null;
        // RETRY_STARTED is set only by onStartCommand and WifiTimerTask before they restart. In
        // that case the REAUTHENTICATING statuses (ordinals 17 to 19) are used, which later makes
        // onError choose WAITING_USER_REAUTH.
        boolean retrying = authStatus == AuthServiceStatus.RETRY_STARTED;
        if (withRetry) {
            authStatus = retrying ? AuthServiceStatus.REAUTHENTICATING_WITH_RETRY : AuthServiceStatus.AUTHENTICATING_WITH_RETRY;
        } else {
            authStatus = retrying ? AuthServiceStatus.REAUTHENTICATING : AuthServiceStatus.AUTHENTICATING;
        }
        // An empty intent makes the progress notification open nothing when tapped.
        showNotification(this, NotificationInfo.AUTHENTICATING, new Intent());
        // Drops a timeout still pending from an earlier request before scheduling the new 60 s
        // one.
        cancelAuthTimer(this);
        authTimer = new Timer();
        authTimer.schedule(new AuthTimeoutTask(this), AUTH_TIMEOUT_MS);
        // AuthModuleCallback wraps the service, not the caller's callback. The caller is reached
        // through the callback field, so the field must be set before this call.
        int ret = AuthManager.requestAuthDefault(this, AUTH_RESERVE, AUTH_SERVICE_ID, null, new AuthModuleCallback(this));
        if (ret != 1101) {
            // finishWithError reports the code to the callback and clears it, so a refused request
            // ends the flow before returning.
            finishWithError(this, ret, null);
        }
        LogUtil.exitMethod();
        return ret;
    }

    /** Answers of ApplicationAuthenticationActivity, and the cancel command of the download manager. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.enterMethod();
        // A missing intent or missing extra gives -1, which matches no case and changes nothing.
        int result = intent == null ? -1 : intent.getIntExtra(ApplicationAuthenticationActivity.KEY_RESULT, -1);
        LogUtil.logInfo("result " + result + ", status " + authStatus);
        CommonIDAutentication commonId = CommonIDAutentication.getInstance();
        switch (result) {
            // The four Wi-Fi dialog answers go straight to the CommonIDAutentication singleton
            // without any status check.
            case ApplicationAuthenticationActivity.WIFI_DISCONNECT_CONFIRM_DIALOG_OK:
                commonId.confirmWifiDisconnect();
                break;
            case ApplicationAuthenticationActivity.WIFI_DISCONNECT_CONFIRM_DIALOG_CANCEL:
                commonId.cancelWifiDialog();
                break;
            case ApplicationAuthenticationActivity.WIFI_PASSWORD_SETTING_START_CONFIRM_DIALOG_OK:
                commonId.confirmSettingAssist();
                break;
            case ApplicationAuthenticationActivity.WIFI_PASSWORD_SETTING_START_CONFIRM_DIALOG_CANCEL:
                commonId.cancelSettingAssist();
                break;
            case ApplicationAuthenticationActivity.RETRY_AUTH_FAIL_DIALOG_OK:
                // Acts only while onError's retry dialog is pending. For example, from
                // WAITING_USER_AUTH the status becomes RETRY_STARTED, and the restart then runs as
                // REAUTHENTICATING (ordinal 17).
                if (authStatus == AuthServiceStatus.WAITING_USER_AUTH || authStatus == AuthServiceStatus.WAITING_USER_REAUTH) {
                    cancelNotification(this, NotificationInfo.AUTH_REQUIRED);
                    authStatus = AuthServiceStatus.RETRY_STARTED;
                    // The restart never uses retry, so a success in REAUTHENTICATING goes straight
                    // to the callback without a Wi-Fi wait.
                    startAuthentication(triggerType, false, callback);
                }
                break;
            case ApplicationAuthenticationActivity.RETRY_AUTH_FAIL_DIALOG_CANCEL:
                if (authStatus == AuthServiceStatus.WAITING_USER_AUTH || authStatus == AuthServiceStatus.WAITING_USER_REAUTH) {
                    // Reports the error code and message that onError stored, not a new one.
                    finishWithError(this, errorCode, errorMessage);
                }
                break;
            case ApplicationAuthenticationActivity.WIFI_RECONNECT_TIMEOUT_CONFIRM_DIALOG_OK:
                // authData is set only by onSuccess before the Wi-Fi wait, so this answer has
                // nothing to deliver otherwise.
                if (authStatus == AuthServiceStatus.RETRY_STARTED && authData != null) {
                    // The result and callback are copied first because finishAuth nulls authData.
                    // finishAuth leaves callback in place, but the copy keeps the call independent
                    // of it.
                    AuthData data = authData;
                    AuthCallback target = callback;
                    finishAuth(this);
                    target.onSuccess(data);
                }
                break;
            case ApplicationAuthenticationActivity.WIFI_RECONNECT_TIMEOUT_CONFIRM_CANCEL:
                if (authStatus == AuthServiceStatus.RETRY_STARTED) {
                    // The status change is immediately followed by handleWaitExpired, which
                    // finishes the flow with ERROR_TIMEOUT.
                    authStatus = AuthServiceStatus.WIFI_WAIT_EXPIRED;
                    handleWaitExpired(this);
                }
                break;
            case ApplicationAuthenticationActivity.CANCEL_AUTH_FLOW:
                if (authStatus != AuthServiceStatus.IDLE) {
                    // The auth module request is stopped before the caller hears ERROR_CANCELLED;
                    // an idle service ignores the command.
                    AuthManager.cancelRequestAuthInfo();
                    finishWithError(this, ERROR_CANCELLED, null);
                }
                break;
            default:
                break;
        }
        LogUtil.exitMethod();
        // With START_NOT_STICKY the system does not recreate the service after it is killed, so no
        // null-intent command arrives from a restart.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops timers and removes notifications; the pending callback is not told that the flow
        // ended.
        finishAuth(this);
        super.onDestroy();
    }

    // Accessors of the nested timer tasks and the auth module callback.

    static AuthServiceStatus getAuthStatus(ApplicationAuthenticationService service) {
        return service.authStatus;
    }

    static void setAuthStatus(ApplicationAuthenticationService service, AuthServiceStatus status) {
        service.authStatus = status;
    }

    static AuthServiceTriggerType getTriggerType(ApplicationAuthenticationService service) {
        return service.triggerType;
    }

    static AuthCallback getCallback(ApplicationAuthenticationService service) {
        return service.callback;
    }

    static void setAuthData(ApplicationAuthenticationService service, AuthData data) {
        service.authData = data;
    }

    static void setErrorCode(ApplicationAuthenticationService service, int code) {
        service.errorCode = code;
    }

    static void setErrorMessage(ApplicationAuthenticationService service, String message) {
        service.errorMessage = message;
    }

    /** Wi-Fi has been turned back on once in this flow. */
    static boolean isWifiRetried(ApplicationAuthenticationService service) {
        // True only after WifiTimerTask has called updateRetryState with count 1. onSuccess then
        // skips a second Wi-Fi wait.
        return service.retryCount > 0;
    }

    /**
     * Records the retry step and how many are allowed; from the first step on, the retry may run
     * RETRY_STEP_MS per allowed step before RetryTimeoutTask ends it.
     */
    static void updateRetryState(ApplicationAuthenticationService service, int count, int limit) {
        // retryLimit is only recorded here.
        service.retryCount = count;
        service.retryLimit = limit;
        // A count of 0, as onSuccess passes, records the state without starting a timer. A count
        // of 1 with limit 4 schedules RetryTimeoutTask after 60000 × 4 = 240000 ms.
        if (count > 0) {
            cancelRetryTimer(service);
            service.retryTimer = new Timer();
            service.retryTimer.schedule(new RetryTimeoutTask(service), RETRY_STEP_MS * limit);
        }
    }

    static void startWifiTimer(ApplicationAuthenticationService service) {
        // Restarts the 30 s Wi-Fi wait, replacing any earlier one.
        cancelWaitTimer(service);
        service.waitTimer = new Timer();
        service.waitTimer.schedule(new WifiTimerTask(service), WIFI_WAIT_MS);
    }

    static void cancelAuthTimer(ApplicationAuthenticationService service) {
        // Timer.cancel also works from inside the timer's own task, which AuthTimeoutTask relies
        // on.
        if (service.authTimer != null) {
            service.authTimer.cancel();
            service.authTimer = null;
        }
    }

    /** The auth timer is the one that times the request out. */
    static void cancelTimeoutTimer(ApplicationAuthenticationService service) {
        cancelAuthTimer(service);
    }

    static void cancelWaitTimer(ApplicationAuthenticationService service) {
        if (service.waitTimer != null) {
            service.waitTimer.cancel();
            service.waitTimer = null;
        }
    }

    static void cancelRetryTimer(ApplicationAuthenticationService service) {
        if (service.retryTimer != null) {
            service.retryTimer.cancel();
            service.retryTimer = null;
        }
    }

    /** The Wi-Fi wait ran out after the user declined to wait longer. */
    static void handleWaitExpired(ApplicationAuthenticationService service) {
        // Removes the Wi-Fi progress notification, then ends with ERROR_TIMEOUT (3010).
        cancelNotification(service, NotificationInfo.WIFI_CONNECTING);
        finishWithError(service, ERROR_TIMEOUT, null);
    }

    /** Back to idle: timers stopped, notifications gone, nothing kept. */
    static void finishAuth(ApplicationAuthenticationService service) {
        // All three timers stop first so none fires on a flow that has already ended.
        cancelAuthTimer(service);
        cancelWaitTimer(service);
        cancelRetryTimer(service);
        // Cancelling an id that is not showing has no effect, so every kind can be cleared.
        for (NotificationInfo info : NotificationInfo.values()) {
            cancelNotification(service, info);
        }
        service.authStatus = AuthServiceStatus.IDLE;
        service.retryCount = 0;
        service.authData = null;
    }

    static void finishWithError(ApplicationAuthenticationService service, int code, String message) {
        // The callback is read before finishAuth and cleared after it. A second finishWithError
        // then finds null and reports nothing, so each failure reaches the caller once.
        AuthCallback target = service.callback;
        finishAuth(service);
        service.callback = null;
        if (target != null) {
            target.onError(code, message);
        }
    }

    /** An intent that opens ApplicationAuthenticationActivity with a dialog command. */
    static Intent createAuthIntent(ApplicationAuthenticationService service, int command, int dialogType) {
        Intent intent = new Intent(service, ApplicationAuthenticationActivity.class);
        intent.putExtra(ApplicationAuthenticationActivity.KEY_COMMAND, command);
        intent.putExtra(ApplicationAuthenticationActivity.KEY_DIALOG_TYPE, dialogType);
        // The flag is needed because the activity is started from a Service context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Starts the activity; false when there is no intent or nothing to start. */
    static boolean sendAuthIntent(ApplicationAuthenticationService service, Intent intent) {
        // WifiTimerTask can produce a null intent on an untaken branch, so null means nothing to
        // start.
        if (intent == null) {
            return false;
        }
        try {
            service.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // A missing activity is logged and reported as false, not thrown, so the caller can
            // end the flow with an error.
            LogUtil.warnException("auth activity", e);
            return false;
        }
    }

    static void showNotification(ApplicationAuthenticationService service, NotificationInfo info, Intent intent) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created once, with low importance, and reused afterward.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.auth_service_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // FLAG_UPDATE_CURRENT puts the newest intent's extras into an existing PendingIntent with
        // the same id. FLAG_IMMUTABLE keeps other apps from changing it.
        PendingIntent content = PendingIntent.getActivity(service, info.getId(), intent == null ? new Intent() : intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(service.getString(R.string.auth_service_notification_title))
                .setContentText(service.getString(info.textId))
                .setContentIntent(content)
                .build();
        // Posting under the same id replaces that kind's notification instead of adding another.
        manager.notify(info.getId(), notification);
    }

    static void cancelNotification(ApplicationAuthenticationService service, NotificationInfo info) {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(info.getId());
    }

    /** Wi-Fi wait timer: asks the user to keep waiting, or ends an expired wait. */
    static class WifiTimerTask
      extends TimerTask
    {
      /**
       * The service whose fields this task reads and changes when the 30 s wait ends.
       */
      final ApplicationAuthenticationService owner;

      WifiTimerTask(ApplicationAuthenticationService service)
      {
        owner = service;
      }

      @Override
      public void run()
      {
        LogUtil.enterMethod();
        // The text to log is produced through StringDecoder from a test on its seed.
        int seed = StringDecoder.seed();
        String message;
        if (seed * 3 % seed == 0) {
          message = "";
        } else {
          message = StringDecoder.decode("", 41);
        }
        LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 3) : message);
        // Acts only while onSuccess's Wi-Fi wait is still current; any other status leaves the
        // flow unchanged.
        if (ApplicationAuthenticationService.getAuthStatus(owner) == ApplicationAuthenticationService.AuthServiceStatus.WAITING_WIFI)
        {
          ApplicationAuthenticationService service = owner;
          // Integer.parseInt("0") is always 0, so every test on it in this task takes the same
          // branch; here the intent is always created.
          int flag = Integer.parseInt("0");
          WifiTimerTask task = null;
          // Opens ApplicationAuthenticationActivity with command 0 and dialog type 8.
          Intent intent = flag != 0 ? null : ApplicationAuthenticationService.createAuthIntent(service, 0, 8);
          boolean started = ApplicationAuthenticationService.sendAuthIntent(owner, intent);
          int divisor = 1;
          if (started)
          {
            ApplicationAuthenticationService target = owner;
            if (Integer.parseInt("0") == 0) {
              // Only in RETRY_STARTED do the WIFI_RECONNECT_TIMEOUT answers in onStartCommand act,
              // so the status must change before the user can answer.
              ApplicationAuthenticationService.setAuthStatus(target, ApplicationAuthenticationService.AuthServiceStatus.RETRY_STARTED);
              task = this;
            }
            // Count 1 marks Wi-Fi as retried and starts the 4 minute RetryTimeoutTask that bounds
            // how long the dialog may stay open.
            ApplicationAuthenticationService.updateRetryState(task.owner, 1, 4);
          }
          else
          {
            ApplicationAuthenticationService target = owner;
            int errorCode;
            if (Integer.parseInt("0") != 0) {
              errorCode = 256;
            } else {
              divisor = StringDecoder.seed();
              // The dialog could not be shown, so the flow ends with code 3014 and a message
              // produced by StringDecoder.
              errorCode = 3014;
            }
            ApplicationAuthenticationService.finishWithError(target, errorCode,
                StringDecoder.decode(divisor * 4 % divisor == 0 ? ""
                : TextDecoder.decode(88, ""), 5));
          }
        }
        else if (ApplicationAuthenticationService.getAuthStatus(owner) == ApplicationAuthenticationService.AuthServiceStatus.WIFI_WAIT_EXPIRED)
        {
          // Ends the flow with ERROR_TIMEOUT, as the cancel answer of the reconnect dialog does.
          ApplicationAuthenticationService.handleWaitExpired(owner);
        }
        LogUtil.exitMethod();
      }
    }

    /** Callback of the auth module request. */
    static class AuthModuleCallback
      implements AuthCallback
    {
      /**
       * The service whose state every callback method reads and changes.
       */
      final ApplicationAuthenticationService owner;

      AuthModuleCallback(ApplicationAuthenticationService service)
      {
        owner = service;
      }

      @Override
      public void onError(int errorCode, String errorMessage)
      {
        LogUtil.enterMethod();
        String text = "0";
        // Integer.parseInt("0") is always 0, so each test against it in this class takes the same
        // branch, and the counter variables only steer between those fixed branches.
        int flag = Integer.parseInt("0");
        int step = 8;
        String altText = "0";
        int count;
        String numberText;
        if (flag != 0) {
          numberText = "0";
          count = 8;
        } else {
          // The request has answered, so its 60 s timeout must not fire afterwards.
          ApplicationAuthenticationService.cancelAuthTimer(owner);
          numberText = "0";
          count = 7;
        }
        int offset;
        if (count != 0) {
          // Progress is over whichever way the error is handled next.
          ApplicationAuthenticationService.cancelNotification(owner, ApplicationAuthenticationService.NotificationInfo.AUTHENTICATING);
          numberText = "0";
          offset = 0;
        } else {
          offset = count + 8;
        }
        int flag1 = Integer.parseInt(numberText);
        int intentStep = 14;
        int seed = 1;
        Intent intent = null;
        int offsetB;
        int code;
        ApplicationAuthenticationService service;
        if (flag1 != 0) {
          offsetB = offset + 14;
          code = 1;
          service = null;
        } else {
          service = owner;
          offsetB = offset + 7;
          code = errorCode;
          numberText = "0";
        }
        if (offsetB != 0) {
          // The code and message are stored for a later RETRY_AUTH_FAIL_DIALOG_CANCEL answer,
          // which reports them instead of a new error.
          ApplicationAuthenticationService.setErrorCode(service, code);
          service = owner;
          numberText = "0";
          offsetB = 0;
        } else {
          offsetB += 9;
        }
        StringBuilder builder;
        if (Integer.parseInt(numberText) != 0) {
          offsetB += 5;
          builder = null;
        } else {
          ApplicationAuthenticationService.setErrorMessage(service, errorMessage);
          builder = new StringBuilder();
          offsetB += 11;
        }
        int seedA;
        int divisor;
        int factor;
        if (offsetB != 0) {
          // The log prefix comes from StringDecoder and is followed by the current status.
          seedA = StringDecoder.seed();
          divisor = seedA;
          factor = 4;
        } else {
          seedA = 1;
          divisor = 1;
          factor = 1;
        }
        String prefix;
        if (seedA * factor % divisor == 0) {
          prefix = "";
        } else {
          prefix = StringDecoder.decode("", 23);
        }
        String logText;
        if (Integer.parseInt("0") != 0) {
          step = 4;
          logText = "0";
        } else {
          prefix = StringDecoder.decode(prefix, -34);
          logText = "0";
        }
        ApplicationAuthenticationService statusOwner;
        if (step != 0) {
          builder.append(prefix);
          statusOwner = owner;
          logText = "0";
        } else {
          statusOwner = null;
        }
        LogUtil.logInfo(Integer.parseInt(logText) != 0 ? null
            : builder.append(ApplicationAuthenticationService.getAuthStatus(statusOwner)).toString());
        // Only a first authentication (5 to 7) or a re-authentication (17 to 19) may ask the user
        // to retry. Any other status ends the flow here with the module's error.
        int ordinal = ApplicationAuthenticationService.getAuthStatus(owner).ordinal();
        if (ordinal != 5 && ordinal != 6 && ordinal != 7) {
          switch (ordinal) {
          case 17:
          case 18:
          case 19:
            break;
          default:
            // finishAuth runs before the callback is read. It leaves callback set, so the error
            // still reaches the caller.
            ApplicationAuthenticationService.finishAuth(owner);
            ApplicationAuthenticationService.getCallback(owner).onError(errorCode, errorMessage);
            LogUtil.exitMethod();
            return;
          }
        }
        Context context = owner;
        Context appContext;
        if (Integer.parseInt("0") != 0) {
          appContext = null;
        } else {
          appContext = context.getApplicationContext();
          seed = StringDecoder.seed();
        }
        String name;
        if (seed * 2 % seed == 0) {
          name = "";
        } else {
          name = TextDecoder.decode(71, "");
        }
        // The retry dialog is offered only when CommonUtil says mobile data is available. The
        // second argument comes from StringDecoder.
        if (CommonUtil.isNetworkAvailableForMobile(appContext, Integer.parseInt("0") == 0 ? StringDecoder.decode(name, 5) : name)) {
          ApplicationAuthenticationService intentOwner = owner;
          Intent authIntent;
          if (Integer.parseInt("0") != 0) {
            intentStep = 12;
            altText = "0";
            authIntent = null;
          } else {
            // Opens ApplicationAuthenticationActivity with command 0 and dialog type 3, whose OK
            // and cancel answers arrive as RETRY_AUTH_FAIL_DIALOG results.
            authIntent = ApplicationAuthenticationService.createAuthIntent(intentOwner, 0, 3);
          }
          ApplicationAuthenticationService sender;
          if (intentStep != 0) {
            sender = owner;
            intent = authIntent;
          } else {
            text = altText;
            sender = null;
          }
          if (Integer.parseInt(text) == 0) {
            // The result of the start is not checked, so the status and notification below are set
            // even when no activity opened.
            ApplicationAuthenticationService.sendAuthIntent(sender, intent);
          }
          int currentOrdinal = ApplicationAuthenticationService.getAuthStatus(owner).ordinal();
          // For example, a failure in AUTHENTICATING (5) waits in WAITING_USER_AUTH, and one in
          // REAUTHENTICATING (17) waits in WAITING_USER_REAUTH. onStartCommand accepts the dialog
          // answers only in these two states.
          if (currentOrdinal != 5 && currentOrdinal != 6 && currentOrdinal != 7) {
            switch (currentOrdinal) {
            case 17:
            case 18:
            case 19:
              ApplicationAuthenticationService.setAuthStatus(owner, ApplicationAuthenticationService.AuthServiceStatus.WAITING_USER_REAUTH);
              break;
            default:
              break;
            }
          } else {
            ApplicationAuthenticationService.setAuthStatus(owner, ApplicationAuthenticationService.AuthServiceStatus.WAITING_USER_AUTH);
          }
          // The notification carries the same dialog intent, so tapping it opens the retry dialog
          // again.
          ApplicationAuthenticationService.showNotification(owner, ApplicationAuthenticationService.NotificationInfo.AUTH_REQUIRED, intent);
        } else {
          // Without mobile data there is nothing to retry on, so the module's error ends the flow.
          ApplicationAuthenticationService.finishWithError(owner, errorCode, errorMessage);
        }
        LogUtil.exitMethod();
      }

      @Override
      public boolean accepts(AuthOption option)
      {
        LogUtil.enterMethod();
        // Logs a prefix from TextDecoder followed by the current status before acting on the
        // option.
        StringBuilder builder = new StringBuilder();
        int flag = Integer.parseInt("0");
        int defaultStep = 5;
        int seed = 1;
        int step;
        int key;
        if (flag != 0) {
          step = 5;
          key = 1;
        } else {
          key = 1505;
          step = 7;
        }
        int seedA;
        int factor;
        int divisor;
        if (step != 0) {
          seedA = TextDecoder.seed();
          factor = 5;
          divisor = seedA;
        } else {
          seedA = 1;
          divisor = 1;
          factor = 1;
        }
        String prefix = TextDecoder.decode(key, seedA * factor % divisor == 0 ? "" : TextDecoder.decode(122, ""));
        int flag1 = Integer.parseInt("0");
        String emptyMessage = null;
        int defaultFactor = 4;
        int logStep;
        ApplicationAuthenticationService service;
        if (flag1 != 0) {
          logStep = 13;
          service = null;
        } else {
          builder.append(prefix);
          service = owner;
          logStep = 4;
        }
        LogUtil.logInfo(logStep != 0 ? builder.append(ApplicationAuthenticationService.getAuthStatus(service)).toString() : emptyMessage);
        // Each known option is logged with its own text from TextDecoder; only
        // OPT_FINISHED_GET_AUTH_INFO changes state.
        switch (option) {
        case OPT_APP_ALTERATION_CHECK:
          {
            int optionDivisor;
            int optionKey;
            if (Integer.parseInt("0") != 0) {
              optionDivisor = 1;
              optionKey = 1;
            } else {
              seed = TextDecoder.seed();
              optionKey = 55;
              optionDivisor = seed;
            }
            LogUtil.logInfo(TextDecoder.decode(optionKey,
                seed * 4 % optionDivisor == 0
                ? ""
                : TextDecoder.decode(12, "")));
            break;
          }
        case OPT_GET_AUTH_INFO:
          {
            int optionDivisor;
            int optionKey;
            if (Integer.parseInt("0") != 0) {
              optionDivisor = 1;
              optionKey = 1;
            } else {
              seed = TextDecoder.seed();
              optionKey = -95;
              optionDivisor = seed;
            }
            LogUtil.logInfo(TextDecoder.decode(optionKey,
                seed * 5 % optionDivisor == 0 ? "" : StringDecoder.decode("", 46)));
            break;
          }
        case OPT_GET_AUTH_INFO_WITH_UPDATE:
          {
            int optionDivisor;
            int optionKey;
            if (Integer.parseInt("0") != 0) {
              optionDivisor = 1;
              optionKey = 1;
            } else {
              seed = TextDecoder.seed();
              optionKey = 1519;
              optionDivisor = seed;
            }
            LogUtil.logInfo(TextDecoder.decode(optionKey,
                seed * 2 % optionDivisor == 0 ? ""
                : TextDecoder.decode(53, "")));
            break;
          }
        case OPT_FINISHED_GET_AUTH_INFO:
          {
            int optionKey;
            if (Integer.parseInt("0") != 0) {
              optionKey = 1;
            } else {
              seed = TextDecoder.seed();
              optionKey = 15;
            }
            LogUtil.logInfo(TextDecoder.decode(optionKey,
                seed * 5 % seed == 0 ? ""
                : StringDecoder.decode("", 30)));
            // && binds tighter than ||, so SERVICE_REQUEST and USER_REQUEST triggers match in any
            // status, while APP_REQUEST matches only in AUTHENTICATING.
            if (ApplicationAuthenticationService.getAuthStatus(owner)
                == ApplicationAuthenticationService.AuthServiceStatus.AUTHENTICATING
                && ApplicationAuthenticationService.getTriggerType(owner)
                == ApplicationAuthenticationService.AuthServiceTriggerType.APP_REQUEST
                || ApplicationAuthenticationService.getTriggerType(owner)
                == ApplicationAuthenticationService.AuthServiceTriggerType.SERVICE_REQUEST
                || ApplicationAuthenticationService.getTriggerType(owner)
                == ApplicationAuthenticationService.AuthServiceTriggerType.USER_REQUEST) {
              // Once the module has finished getting auth info, the progress notification and the
              // 60 s timeout are dropped for these requests.
              ApplicationAuthenticationService.cancelNotification(owner, ApplicationAuthenticationService.NotificationInfo.AUTHENTICATING);
              ApplicationAuthenticationService.cancelAuthTimer(owner);
              break;
            }
            // A retry request is handled the same way. Its flow then continues in onSuccess, which
            // starts its own Wi-Fi wait timer.
            if (ApplicationAuthenticationService.getAuthStatus(owner)
                == ApplicationAuthenticationService.AuthServiceStatus.AUTHENTICATING_WITH_RETRY) {
              ApplicationAuthenticationService.cancelNotification(owner, ApplicationAuthenticationService.NotificationInfo.AUTHENTICATING);
              ApplicationAuthenticationService.cancelAuthTimer(owner);
            }
            break;
          }
        default:
          {
            // Unlisted options are logged through logMessage with their own name appended.
            StringBuilder optionBuilder = new StringBuilder();
            int optionKey;
            if (Integer.parseInt("0") != 0) {
              optionKey = 1;
            } else {
              optionKey = 6;
              defaultStep = 11;
            }
            int optionDivisor;
            if (defaultStep != 0) {
              seed = TextDecoder.seed();
              optionDivisor = seed;
            } else {
              optionDivisor = 1;
              defaultFactor = 1;
            }
            String label = TextDecoder.decode(optionKey,
                seed * defaultFactor % optionDivisor != 0 ? StringDecoder.decode("", 111)
                : "");
            if (Integer.parseInt("0") == 0) {
              optionBuilder.append(label);
              optionBuilder.append(option);
            }
            LogUtil.logMessage(optionBuilder.append("").toString());
            break;
          }
        }
        LogUtil.exitMethod();
        // The caller's callback decides whether the option is accepted; this class only watches
        // it. A null callback at this point would throw.
        return ApplicationAuthenticationService.getCallback(owner).accepts(option);
      }

      @Override
      public void onSuccess(AuthData authData)
      {
        LogUtil.enterMethod();
        int flag = Integer.parseInt("0");
        String text = "0";
        int step;
        String numberText;
        if (flag != 0) {
          numberText = "0";
          step = 8;
        } else {
          // The request answered, so its timeout and progress notification go first.
          ApplicationAuthenticationService.cancelAuthTimer(owner);
          step = 2;
          numberText = "0";
        }
        int retryStep = 5;
        int base = 0;
        int offset;
        if (step != 0) {
          ApplicationAuthenticationService.cancelNotification(owner, ApplicationAuthenticationService.NotificationInfo.AUTHENTICATING);
          numberText = "0";
          offset = 0;
        } else {
          offset = step + 5;
        }
        int flag1 = Integer.parseInt(numberText);
        ApplicationAuthenticationService noService = null;
        ApplicationAuthenticationService dataOwner;
        if (flag1 != 0) {
          offset += 10;
          dataOwner = null;
        } else {
          dataOwner = owner;
          offset += 9;
          numberText = "0";
        }
        StringBuilder builder;
        if (offset != 0) {
          // The stored result is cleared before deciding. It is set again only if a Wi-Fi wait
          // follows.
          ApplicationAuthenticationService.setAuthData(dataOwner, null);
          builder = new StringBuilder();
          numberText = "0";
          offset = 0;
        } else {
          offset += 9;
          builder = null;
        }
        int offsetB;
        int multiplier;
        int key;
        if (Integer.parseInt(numberText) != 0) {
          offsetB = offset + 4;
          multiplier = 0;
          key = 1;
        } else {
          offsetB = offset + 4;
          multiplier = 55;
          key = 3;
        }
        int seed;
        if (offsetB != 0) {
          key *= multiplier;
          seed = TextDecoder.seed();
        } else {
          seed = 1;
        }
        // The log prefix comes from TextDecoder with key 3 × 55 = 165.
        String prefix = TextDecoder.decode(key,
            seed * 4 % seed != 0
            ? TextDecoder.decode(109,
            "")
            : "");
        int logStep;
        ApplicationAuthenticationService statusOwner;
        if (Integer.parseInt("0") != 0) {
          logStep = 13;
          statusOwner = null;
        } else {
          builder.append(prefix);
          statusOwner = owner;
          logStep = 5;
        }
        LogUtil.logInfo(logStep != 0 ? builder.append(ApplicationAuthenticationService.getAuthStatus(statusOwner)).toString() : null);
        // The Wi-Fi wait happens only once per flow, only for a first authentication with retry.
        // REAUTHENTICATING_WITH_RETRY, or a flow already retried, succeeds directly.
        if (ApplicationAuthenticationService.getAuthStatus(owner) == ApplicationAuthenticationService.AuthServiceStatus.AUTHENTICATING_WITH_RETRY
            && !ApplicationAuthenticationService.isWifiRetried(owner)) {
          // Turn Wi-Fi on and wait before authenticating again
          ApplicationAuthenticationService retryOwner = owner;
          String retryText;
          if (Integer.parseInt("0") != 0) {
            retryStep = 7;
            retryText = "0";
          } else {
            // Count 0 records the limit of 4 without a retry timer and leaves isWifiRetried false.
            ApplicationAuthenticationService.updateRetryState(retryOwner, 0, 4);
            retryText = "0";
          }
          ApplicationAuthenticationService.NotificationInfo info;
          ApplicationAuthenticationService notifyOwner;
          int notifyStep;
          if (retryStep != 0) {
            notifyOwner = owner;
            info = ApplicationAuthenticationService.NotificationInfo.WIFI_CONNECTING;
            notifyStep = 0;
            retryText = "0";
          } else {
            notifyStep = retryStep + 8;
            notifyOwner = null;
            info = null;
          }
          Intent intent;
          if (Integer.parseInt(retryText) != 0) {
            notifyStep += 10;
            intent = null;
          } else {
            intent = new Intent();
            notifyStep += 4;
            retryText = "0";
          }
          int statusStep;
          if (notifyStep != 0) {
            // Shows the Wi-Fi progress notification with an empty intent, so tapping it opens
            // nothing.
            ApplicationAuthenticationService.showNotification(notifyOwner, info, intent);
            notifyOwner = owner;
            retryText = "0";
            statusStep = 0;
          } else {
            statusStep = notifyStep + 4;
          }
          AuthModuleCallback callback;
          if (Integer.parseInt(retryText) != 0) {
            statusStep += 10;
            text = retryText;
            callback = null;
          } else {
            // WifiTimerTask acts only in WAITING_WIFI, so this must be set before the wait timer
            // starts.
            ApplicationAuthenticationService.setAuthStatus(notifyOwner, ApplicationAuthenticationService.AuthServiceStatus.WAITING_WIFI);
            statusStep += 14;
            callback = this;
          }
          Context context;
          int subtrahend;
          if (statusStep != 0) {
            context = callback.owner;
            base = 52;
            subtrahend = -37;
            text = "0";
          } else {
            subtrahend = 0;
            context = null;
          }
          int seedB;
          int divisor;
          int serviceKey;
          if (Integer.parseInt(text) != 0) {
            seedB = 1;
            divisor = 1;
            serviceKey = 1;
          } else {
            // The service name key is 52 − (−37) = 89, passed to TextDecoder.
            serviceKey = base - subtrahend;
            seedB = TextDecoder.seed();
            divisor = seedB;
          }
          String serviceName = TextDecoder.decode(serviceKey,
              seedB * 2 % divisor == 0 ? "" : TextDecoder.decode(42, ""));
          (Integer.parseInt("0") != 0 ? null : (WifiManager) context.getSystemService(serviceName)).setWifiEnabled(true);
          // After 30 s WifiTimerTask either asks the user through the reconnect dialog or ends the
          // flow.
          ApplicationAuthenticationService.startWifiTimer(Integer.parseInt("0") == 0 ? owner : noService);
          // Kept for WIFI_RECONNECT_TIMEOUT_CONFIRM_DIALOG_OK in onStartCommand, which delivers it
          // to the caller.
          ApplicationAuthenticationService.setAuthData(owner, authData);
        } else {
          // finishAuth resets the state first and leaves callback set, so the caller gets the
          // result from an idle service.
          ApplicationAuthenticationService.finishAuth(owner);
          ApplicationAuthenticationService.getCallback(owner).onSuccess(authData);
        }
        LogUtil.exitMethod();
      }
    }

    /** Auth timer: the request took too long. */
    static class AuthTimeoutTask
      extends TimerTask
    {
      /**
       * The service this timeout ends when the request runs past 60 s.
       */
      final ApplicationAuthenticationService owner;

      AuthTimeoutTask(ApplicationAuthenticationService service)
      {
        owner = service;
      }

      @Override
      public void run()
      {
        LogUtil.enterMethod();
        // The log text comes from StringDecoder and TextDecoder.
        int seed = StringDecoder.seed();
        String message;
        if (seed * 4 % seed == 0) {
          message = "";
        } else {
          message = TextDecoder.decode(55, "");
        }
        String text = "0";
        // Integer.parseInt("0") is always 0, so each test on it here takes the same branch, and
        // every step below runs in order.
        int flag = Integer.parseInt("0");
        String altText = "0";
        int step;
        String numberText;
        if (flag != 0) {
          step = 7;
          numberText = "0";
        } else {
          message = StringDecoder.decode(message, -49);
          step = 15;
          numberText = "0";
        }
        ApplicationAuthenticationService service = null;
        ApplicationAuthenticationService target;
        if (step != 0) {
          LogUtil.logInfo(message);
          target = owner;
          step = 0;
          numberText = "0";
        } else {
          step += 12;
          target = null;
        }
        AuthTimeoutTask task;
        if (Integer.parseInt(numberText) != 0) {
          step += 4;
          altText = numberText;
          task = null;
        } else {
          // Clears the AUTH_TIMEOUT notification id, then cancels this task's own Timer through
          // cancelTimeoutTimer.
          ApplicationAuthenticationService.cancelNotification(target, ApplicationAuthenticationService.NotificationInfo.AUTH_TIMEOUT);
          step += 9;
          task = this;
        }
        if (step != 0) {
          ApplicationAuthenticationService.cancelTimeoutTimer(task.owner);
          task = this;
        } else {
          text = altText;
        }
        int errorCode;
        int divisor;
        if (Integer.parseInt(text) != 0) {
          errorCode = 256;
          divisor = 1;
        } else {
          service = task.owner;
          divisor = StringDecoder.seed();
          // 3010 is ERROR_TIMEOUT, the same code handleWaitExpired reports.
          errorCode = 3010;
        }
        // The module request is stopped before the caller is told, matching CANCEL_AUTH_FLOW in
        // onStartCommand.
        AuthManager.cancelRequestAuthInfo();
        // Ends the flow and reports 3010 once with a message produced by StringDecoder;
        // finishWithError clears the callback.
        ApplicationAuthenticationService.finishWithError(service, errorCode,
            StringDecoder.decode(divisor * 4 % divisor == 0 ? ""
            : TextDecoder.decode(6, ""), 63));
        LogUtil.exitMethod();
      }
    }

    /** Retry timer: the retry took too long. */
    static class RetryTimeoutTask
      extends TimerTask
    {
      /**
       * The service whose retry, started by WifiTimerTask, this task ends after 4 minutes.
       */
      final ApplicationAuthenticationService owner;

      RetryTimeoutTask(ApplicationAuthenticationService service)
      {
        owner = service;
      }

      @Override
      public void run()
      {
        LogUtil.enterMethod();
        // The log text comes from StringDecoder and TextDecoder.
        int seed = StringDecoder.seed();
        String message;
        if (seed * 4 % seed == 0) {
          message = "";
        } else {
          message = TextDecoder.decode(5, "");
        }
        String text = "0";
        // Integer.parseInt("0") is always 0, so each test on it here takes the same branch, and
        // the cleanups below all run.
        int flag = Integer.parseInt("0");
        String altText = "0";
        int step;
        String numberText;
        if (flag != 0) {
          step = 11;
          numberText = "0";
        } else {
          message = StringDecoder.decode(message, 23);
          step = 13;
          numberText = "0";
        }
        int offset = 0;
        ApplicationAuthenticationService service = null;
        ApplicationAuthenticationService target;
        if (step != 0) {
          LogUtil.logInfo(message);
          target = owner;
          numberText = "0";
          step = 0;
        } else {
          step += 10;
          target = null;
        }
        RetryTimeoutTask task;
        if (Integer.parseInt(numberText) != 0) {
          step += 6;
          altText = numberText;
          task = null;
        } else {
          // Clears the RETRY_TIMEOUT notification id, then stops the Wi-Fi wait and this task's
          // own retry Timer.
          ApplicationAuthenticationService.cancelNotification(target, ApplicationAuthenticationService.NotificationInfo.RETRY_TIMEOUT);
          step += 14;
          task = this;
        }
        if (step != 0) {
          ApplicationAuthenticationService.cancelWaitTimer(task.owner);
          task = this;
        } else {
          offset = step + 9;
          text = altText;
        }
        if (Integer.parseInt(text) != 0) {
          offset += 8;
        } else {
          ApplicationAuthenticationService.cancelRetryTimer(task.owner);
          offset += 10;
          task = this;
        }
        int divisor;
        int errorCode;
        if (offset != 0) {
          service = task.owner;
          divisor = StringDecoder.seed();
          // The retry ran out, so the code is 3010, ERROR_TIMEOUT.
          errorCode = 3010;
        } else {
          errorCode = 256;
          divisor = 1;
        }
        // Ends the flow and reports once through finishWithError, which also drops any stored
        // authData.
        ApplicationAuthenticationService.finishWithError(service, errorCode,
            StringDecoder.decode(divisor * 4 % divisor != 0 ? StringDecoder.decode("", 77)
            : "", 6));
        LogUtil.exitMethod();
      }
    }
}
