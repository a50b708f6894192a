/*
 * Drives a sign-in for a subclass activity by one of two routes: handing the request to an
 * external ID app over bound AIDL services, or opening the request URI in Chrome Custom Tabs or a
 * WebView. Either way, the redirect is turned into an int result code. Blocking service calls run
 * on the single-thread executor and wait on bindLatch and callbackLatch, which the connection and
 * reply callbacks count down. Asynchronous replies arrive on oidcCallbacks, are checked against
 * sessionParam, and choose the next step: a confirmation dialog, the ID app, or the browser.
 * Subclasses supply URIs, intent extras, code handling and resume logic through abstract hooks,
 * and flags survive recreation through the bundle keys written in onSaveInstanceState.
 */
package com.ixvano.android.openidconnectsdk.auth;

import aidl.AppService;
import aidl.IdAppService;
import aidl.IdAppServiceCustom;
import aidl.OidcCallbacks;
import aidl.ServiceCallback;
import common.DialogStrings;
import dispatch.AppInfoStore.AuthCheckResult;
import logging.Logger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Window;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.ixvano.android.openidconnectsdk.auth.ApiCallTracker.ApiEventType;
import com.ixvano.android.openidconnectsdk.auth.ApiCallTracker.ConnectionParamType;
import com.ixvano.android.openidconnectsdk.auth.IdAppInstallChecker.InstallState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 認証処理を行うクラスです。
 * このクラスをアプリで継承して使用します。
 */
public abstract class AuthenticationBaseActivity extends Activity
{
    /**
     * Proxy for the OIDC action of the ID app service. It is assigned in appConnection and reset
     * to null by the disconnect callback and by unbindAppServiceApp, which each method using it
     * calls in its finally block.
     */
    protected AppService appService;
    /**
     * True when the user picked the positive button of the checkbox dialog;
     * onCompleteSetHasIdInductionOIDC then continues with prepareIdApp instead of the browser.
     */
    protected boolean settingsIdRequested;
    /** アプリ間通信用キー */
    protected String sessionParam;
    /**
     * Single worker created in onCreate. The prepare* methods queue their blocking service work
     * here, so those tasks run one after another and never on the main thread, where the latch
     * waits would block the connection callbacks they wait for.
     */
    protected ExecutorService executor;
    /**
     * Most recent confirmation dialog; while it is showing, handleAuthenticationState returns
     * without doing anything.
     */
    protected AlertDialog dialog;
    protected IdAppService idAppService;
    protected IdAppServiceCustom idAppServiceCustom;
    /**
     * Reply code of the last checkService or registerService call. It is reset to -1 before each
     * call and overwritten by the matching ServiceCallback method, so -1 remains when the service
     * disconnects before answering.
     */
    protected int serviceResult;
    /**
     * Cached ID setting state, fetched from RpCookieAuthManager on first use in
     * handleAuthenticationState unless it is already set.
     */
    protected AuthCheckResult checkResult;
    /**
     * Replaced with a count of 1 before each bind; the connected or disconnected callback of any
     * of the three connections counts it down and releases the waiting worker thread.
     */
    protected CountDownLatch bindLatch;
    /**
     * Replaced before each ServiceCallback request and counted down by its reply or by a
     * disconnect of an ID app service; an extra countDown on a latch already at zero has no
     * effect.
     */
    protected CountDownLatch callbackLatch;
    /**
     * Key sent with every ID app service request; when empty, handleAuthenticationState skips the
     * ID app and goes straight to the browser.
     */
    protected String serviceKey;
    /**
     * True while an induction dialog is on screen. It is saved across recreation, and
     * induceIdSettings uses it to show the checkbox dialog again instead of asking the service
     * anew.
     */
    protected boolean displayingIdInduction;
    /**
     * Passed to AuthWebViewActivity as the hideActionBar extra.
     */
    protected boolean hideWebViewActionBar = false;
    /**
     * Set once the Custom Tabs or WebView screen was launched; handleAuthenticationState then
     * reads RpCookieAuthManager.lastUri and finishes when control comes back.
     */
    protected boolean startedInAppBrowser;
    /**
     * When true, startInAppBrowser skips Custom Tabs and uses the WebView activity.
     */
    protected boolean webViewUsed = false;
    /**
     * Set as soon as any sign-in route starts; it keeps handleAuthenticationState from starting a
     * second flow on later calls.
     */
    protected boolean authStarted = false;
    /**
     * Set by onActivityResult when the ID app returned a code other than -1011 or -999; the next
     * handleAuthenticationState clears it and opens the browser.
     */
    protected boolean requireAuthentication = false;
    /**
     * Event reporter; when null, every reporting step is skipped while the flow itself continues
     * unchanged.
     */
    protected ApiCallTracker tracker = null;
    /**
     * State of the dialog's don't-ask-again checkbox, sent to the service as 1 or 0.
     */
    protected boolean doNotAskAgainChecked;
    /**
     * Package-private so CustomTabsConnection can set client and session from its own thread;
     * startInAppBrowser polls the session on API 31 and above.
     */
    CustomTabsClient customTabsClient;
    CustomTabsSession customTabsSession;
    /**
     * Receives the asynchronous OIDC replies from the ID app; each handler that acts compares the
     * echoed session string with sessionParam before treating a reply as a success.
     */
    private final OidcCallbacks oidcCallbacks;
    /**
     * Only ever set to true, by setIsPromptNone, and restored from the bundle.
     */
    private boolean promptNone;
    /**
     * Result of bindCustomTabsService; unbindCustomTabService unbinds only when it is true,
     * because unbinding a connection that is not bound throws.
     */
    private boolean customTabsBound;
    private final CustomTabsServiceConnection customTabsConnection;
    private final ServiceConnection idAppConnection;
    private final ServiceConnection idAppCustomConnection ;
    /**
     * Receives checkService and registerService replies; the other callbacks of the interface are
     * ignored.
     */
    private final ServiceCallback.Stub serviceCallback;
    protected final ServiceConnection appConnection;

    /**
     * Builds every connection and callback object up front, so they are final and exist before any
     * bind call uses them.
     */
    public AuthenticationBaseActivity() {
        promptNone = false;
        customTabsClient = null;
        customTabsSession = null;
        customTabsBound = false;
        customTabsConnection = new CustomTabsConnection(this);
        // Connection used by checkService; connecting stores the proxy and releases the thread
        // waiting on bindLatch.
        idAppConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                Logger.enterWithArgs("AuthenticationBaseActivity", "mIdAppServiceConnection.onServiceConnected", this, componentName, binder);
                AuthenticationBaseActivity.this.idAppService = IdAppService.Stub.asInterface(binder);
                AuthenticationBaseActivity.this.bindLatch.countDown();
                Logger.exit("AuthenticationBaseActivity", "mIdAppServiceConnection.onServiceConnected", this);
            }
            
            @Override
            public void onServiceDisconnected(final ComponentName componentName) {
                // A disconnect releases bindLatch and any pending callbackLatch, so a waiting
                // worker wakes up instead of blocking forever; serviceResult then still holds -1.
                Logger.enterWithArgs("AuthenticationBaseActivity", "mIdAppServiceConnection.onServiceDisconnected", this, componentName);
                AuthenticationBaseActivity.this.idAppService = null;
                AuthenticationBaseActivity.this.bindLatch.countDown();
                if (AuthenticationBaseActivity.this.callbackLatch != null) {
                    AuthenticationBaseActivity.this.callbackLatch.countDown();
                }
                Logger.exit("AuthenticationBaseActivity", "mIdAppServiceConnection.onServiceDisconnected", this);
            }
        };
        // Connection used by registerService through the custom action; its latch handling is the
        // same as for idAppConnection.
        idAppCustomConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                Logger.enterWithArgs("AuthenticationBaseActivity", "mIdAppServiceCustomConnection.onServiceConnected", this, componentName, binder);
                AuthenticationBaseActivity.this.idAppServiceCustom = IdAppServiceCustom.Stub.asInterface(binder);
                AuthenticationBaseActivity.this.bindLatch.countDown();
                Logger.exit("AuthenticationBaseActivity", "mIdAppServiceCustomConnection.onServiceConnected", this);
            }
            
            @Override
            public void onServiceDisconnected(final ComponentName componentName) {
                Logger.enterWithArgs("AuthenticationBaseActivity", "mIdAppServiceCustomConnection.onServiceDisconnected", this, componentName);
                AuthenticationBaseActivity.this.idAppServiceCustom = null;
                AuthenticationBaseActivity.this.bindLatch.countDown();
                if (AuthenticationBaseActivity.this.callbackLatch != null) {
                    AuthenticationBaseActivity.this.callbackLatch.countDown();
                }
                Logger.exit("AuthenticationBaseActivity", "mIdAppServiceCustomConnection.onServiceDisconnected", this);
            }
        };
        serviceCallback = new ServiceCallback.Stub() {
            @Override
            public void onCompleteRegistService(final int n, final int n2) {
                Logger.enterWithArgs("AuthenticationBaseActivity", "mServiceCallback.onCompleteRegistService", this, n, n2);
                final ApiCallTracker tracker = AuthenticationBaseActivity.this.tracker;
                if (tracker != null) {
                    final ApiCallTracker chainRegisterService = tracker.chainRegisterService(ApiEventType.DAC_END);
                    chainRegisterService.putParameter("result", String.valueOf(n2));
                    chainRegisterService.sendEvent(AuthenticationBaseActivity.this.getApplicationContext());
                }
                // The result is stored before the latch is released, so registerService reads the
                // new value once await returns.
                AuthenticationBaseActivity.this.serviceResult = n2;
                AuthenticationBaseActivity.this.callbackLatch.countDown();
                Logger.exit("AuthenticationBaseActivity", "mServiceCallback.onCompleteRegistService", this);
            }

            // Replies this class never requests are ignored.
            @Override
            public void onCompleteGetNickName(int requestId, int result, String serviceKey, String idUUID,
                                    String nickName) {
            }

            @Override
            public void onCompleteGetDigestFlags(int requestId, int result, String serviceKey, boolean md5,
                                    boolean sha1, boolean rawData) {
            }

            @Override
            public void onCompleteGetIconUri(int requestId, int result, String serviceKey, String idUUID,
                                     String iconURI) {
            }

            @Override
            public void onCompleteStatusChanged(int requestId, int result, String serviceKey, String oldStatus,
                                    String newStatus) {
            }

            @Override
            public void onCompleteCheckService(int requestId, int result, String appName,
                                               String svcName) {
                // The two strings of the reply are reported as appVersion and protocolVersion.
                Logger.enterWithArgs("AuthenticationBaseActivity", "mServiceCallback.onCompleteCheckService", this, requestId, result, appName, svcName);
                final ApiCallTracker tracker = AuthenticationBaseActivity.this.tracker;
                if (tracker != null) {
                    final ApiCallTracker chainCheckService = tracker.chainCheckService(ApiEventType.DAC_END);
                    chainCheckService.putParameter("result", String.valueOf(result));
                    chainCheckService.putParameter("appVersion", appName);
                    chainCheckService.putParameter("protocolVersion", svcName);
                    chainCheckService.sendEvent(AuthenticationBaseActivity.this.getApplicationContext());
                }
                // Stored before countDown so checkService returns this value after its await.
                AuthenticationBaseActivity.this.serviceResult = result;
                AuthenticationBaseActivity.this.callbackLatch.countDown();
                Logger.exit("AuthenticationBaseActivity", "mServiceCallback.onCompleteCheckService", this);
            }
        };
        // Connection for the three app-service calls; it leaves callbackLatch alone because those
        // calls do not wait for a reply.
        appConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                Logger.enterWithArgs("AuthenticationBaseActivity", "mAppConnection.onServiceConnected", this, componentName, binder);
                AuthenticationBaseActivity.this.appService = AppService.Stub.asInterface(binder);
                AuthenticationBaseActivity.this.bindLatch.countDown();
                Logger.exit("AuthenticationBaseActivity", "mAppConnection.onServiceConnected", this);
            }
            
            @Override
            public void onServiceDisconnected(final ComponentName componentName) {
                Logger.enterWithArgs("AuthenticationBaseActivity", "mAppConnection.onServiceDisconnected", this, componentName);
                AuthenticationBaseActivity.this.appService = null;
                AuthenticationBaseActivity.this.bindLatch.countDown();
                Logger.exit("AuthenticationBaseActivity", "mAppConnection.onServiceDisconnected", this);
            }
        };
        // Only the induction and token replies are acted on; the first three callbacks are
        // ignored.
        oidcCallbacks = new OidcCallbacks.Stub() {
            @Override
            public void onCompleteOidcStrings(final int n, final String s, final String s2) {
            }
            
            @Override
            public void onCompleteOidcStatus(final int n, final int n2, final String s) {
            }
            
            @Override
            public void onCompleteOidcResult(final int n, final int n2, final String s) {
            }
            
            @Override
            public void onCompleteUpdateExecutionIdInductionOIDC(final int n, final int n2, final String s) {
                // Runs on a binder thread, which is why showIdSettingConfirmDialog posts its work
                // to the main looper.
                Logger.enterWithArgs("AuthenticationBaseActivity", "mIDimServiceAppOidcCallbacks.onCompleteUpdateExecutionIdInductionOIDC", this, n, n2, s);
                final ApiCallTracker tracker = AuthenticationBaseActivity.this.tracker;
                if (tracker != null) {
                    final ApiCallTracker chainUpdateExecutionIdInduction = tracker.chainUpdateExecutionIdInduction(ApiEventType.DAC_END);
                    chainUpdateExecutionIdInduction.putParameter("result", String.valueOf(n));
                    chainUpdateExecutionIdInduction.putParameter("resultCode", String.valueOf(n2));
                    chainUpdateExecutionIdInduction.sendEvent(AuthenticationBaseActivity.this.getApplicationContext());
                }
                // Shows the checkbox dialog only when the reply belongs to the current request,
                // succeeded and says EXECUTE; for example n=0 with n2=1 (DO_NOT_EXECUTE), or a
                // stale session string, goes straight to the browser.
                if (AuthenticationBaseActivity.this.sessionParam.equals(s) && n == 0 && n2 == InductionMode.EXECUTE.getCode()) {
                    AuthenticationBaseActivity.this.showIdSettingConfirmDialog(true);
                }
                else {
                    AuthenticationBaseActivity.this.startAuthenticationInAppBrowser();
                }
                Logger.exit("AuthenticationBaseActivity", "mIDimServiceAppOidcCallbacks.onCompleteUpdateExecutionIdInductionOIDC", this);
            }
            
            @Override
            public void onCompleteSetHasIdInductionOIDC(final int n, final String s) {
                Logger.enterWithArgs("AuthenticationBaseActivity", "mIDimServiceAppOidcCallbacks.onCompleteSetHasIdInductionOIDC", this, n, s);
                final ApiCallTracker tracker = AuthenticationBaseActivity.this.tracker;
                if (tracker != null) {
                    final ApiCallTracker chainSetHasIdInduction = tracker.chainSetHasIdInduction(ApiEventType.DAC_END);
                    chainSetHasIdInduction.putParameter("result", String.valueOf(n));
                    chainSetHasIdInduction.sendEvent(AuthenticationBaseActivity.this.getApplicationContext());
                }
                // Continues to the ID app only for a current, successful reply after the positive
                // button; a negative choice or a failure opens the browser.
                if (AuthenticationBaseActivity.this.sessionParam.equals(s) && n == 0 && AuthenticationBaseActivity.this.settingsIdRequested) {
                    AuthenticationBaseActivity.this.prepareIdApp();
                }
                else {
                    AuthenticationBaseActivity.this.startAuthenticationInAppBrowser();
                }
                Logger.exit("AuthenticationBaseActivity", "mIDimServiceAppOidcCallbacks.onCompleteSetHasIdInductionOIDC", this);
            }
            
            @Override
            public void onCompleteGetOneTimeTokenOIDC(int n, String authCode, final String s) {
                Logger.enterWithArgs("AuthenticationBaseActivity", "mIDimServiceAppOidcCallbacks.onCompleteGetOneTimeTokenOIDC", this, n, s);
                final ApiCallTracker tracker = AuthenticationBaseActivity.this.tracker;
                if (tracker != null) {
                    final ApiCallTracker chainGetOneTimeToken = tracker.chainGetOneTimeToken(ApiEventType.DAC_END);
                    chainGetOneTimeToken.putParameter("result", String.valueOf(n));
                    chainGetOneTimeToken.sendEvent(AuthenticationBaseActivity.this.getApplicationContext());
                }
                // A reply for an older request becomes error -8003 with an empty code, so its code
                // never reaches handleAuthCode.
                if (!AuthenticationBaseActivity.this.sessionParam.equals(s)) {
                    n = -8003;
                    Logger.debug("AuthenticationBaseActivity", "mIDimServiceAppOidcCallbacks.onCompleteGetOneTimeTokenOIDC", "sessionParam no match");
                    authCode = "";
                }
                // A non-empty code with n=0 goes to handleAuthCode, and -8008 leads to
                // induceIdSettings; only the -8008 branch returns before the call to
                // startAuthenticationInAppBrowser below.
                if (n == 0 && !TextUtils.isEmpty((CharSequence)authCode)) {
                    AuthenticationBaseActivity.this.handleAuthCode(authCode);
                }
                else if (n == -8008) {
                    AuthenticationBaseActivity.this.induceIdSettings();
                    return;
                }
                AuthenticationBaseActivity.this.startAuthenticationInAppBrowser();
                Logger.exit("AuthenticationBaseActivity", "mIDimServiceAppOidcCallbacks.onCompleteGetOneTimeTokenOIDC", this);
            }
        };
    }
    
    /**
     * Sends a CONNECTION_END event on a copy of the tracker. fillConnectionEnd lets a subclass add
     * fields from the redirect URI before the tracker's optional parameters are merged, and
     * nothing is sent when the URI or the tracker is null.
     */
    private void reportConnectionEnd(final Uri uri) {
        Logger.enter("AuthenticationBaseActivity", "sendConnectionEnd", uri);
        if (uri != null && this.tracker != null) {
            final ApiCallTracker tracker = new ApiCallTracker(this.tracker, ApiEventType.CONNECTION_END);
            this.fillConnectionEnd(uri, tracker);
            tracker.addOptionalParamsFrom(this.tracker);
            tracker.sendEvent((Context)this);
        }
        Logger.exit("AuthenticationBaseActivity", "sendConnectionEnd", this);
    }
    
    /**
     * Reports the end of the ID app round trip with every query parameter of the returned URI;
     * used when the result came back through onActivityResult.
     */
    private void reportOidcAuthDacEnd(final Uri uri) {
        Logger.enter("AuthenticationBaseActivity", "sendOidcAuthDacEnd", uri);
        if (uri != null && this.tracker != null) {
            final ApiCallTracker oidcAuth = this.tracker.createOidcAuth(ApiEventType.DAC_END);
            oidcAuth.addQueryParams(uri, ConnectionParamType.QUERY);
            oidcAuth.sendEvent((Context)this);
        }
        Logger.exit("AuthenticationBaseActivity", "sendOidcAuthDacEnd", this);
    }
    
    /**
     * Launches the ID app's OIDC auth activity with request code 1, the code onActivityResult
     * checks, after configureIntent adds the subclass's extras. It returns true only when
     * startActivityForResult did not throw; any exception is recorded on the tracker and yields
     * false, so the caller falls back to the browser.
     */
    private boolean startIdApp() {
        Logger.enter("AuthenticationBaseActivity", "startIdApp", this);
        boolean b = false;
        try {
            final Intent intent = new Intent();
            intent.setClassName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.activity.OIDCAuthActivity");
            intent.setAction("android.intent.action.VIEW");
            this.configureIntent(intent);
            final ApiCallTracker tracker = this.tracker;
            if (tracker != null) {
                final ApiCallTracker oidcAuth = tracker.createOidcAuth(ApiEventType.DAC_START);
                oidcAuth.addIntentExtras(intent);
                oidcAuth.sendEvent((Context)this);
            }
            // Set before launching, so the catch block must set it back to false when
            // startActivityForResult throws.
            b = true;
            this.startActivityForResult(intent, 1);
            // authStarted is set only after a launch that did not throw.
            this.authStarted = true;
        }
        catch (Exception ex) {
            Logger.error("AuthenticationBaseActivity", "startIdApp", this, ex);
            final ApiCallTracker tracker2 = this.tracker;
            if (tracker2 != null) {
                tracker2.setException(ex);
                this.tracker.setMethodName("startIdApp");
            }
            b = false;
        }
        Logger.enterWithArgs("AuthenticationBaseActivity", "startIdApp", this, b);
        return b;
    }
    
    /**
     * Prefers Chrome Custom Tabs unless webViewUsed is set or Custom Tabs cannot be used, and
     * otherwise uses the WebView activity. In the Custom Tabs case it returns true as soon as the
     * launch task is queued, and a failure inside that task finishes the activity with -1013
     * itself. It returns false when neither route started or the code before the launch threw, and
     * onCompleteCheckRevokedSsl then finishes with -1013.
     */
    private boolean startInAppBrowser() {
        Logger.enter("AuthenticationBaseActivity", "startInAppBrowser", this);
        boolean b2;
        final boolean b = b2 = false;
        try {
            if (!this.webViewUsed && BrowserUtils.canUseChromeCustomTabs((Context)this)) {
                Window window = this.getWindow();
                ColorDrawable wd = new ColorDrawable(Color.WHITE);
                window.setBackgroundDrawable(wd);
                final Uri requestUri = this.getRequestUri();
                final AuthenticationBaseActivity authenticationBaseActivity = this;
                // A separate thread is used because the session wait below can sleep for up to six
                // seconds, which must not happen on the main thread.
                Executors.newSingleThreadExecutor().execute(()->{
                    boolean b1 = true;
                    try {
                        CustomTabsIntent.Builder builder = null;
                        // From API 31 the tab is built on the session that CustomTabsConnection
                        // creates, so the code first waits for it.
                        if (Build.VERSION.SDK_INT >= 31) {
                            if (authenticationBaseActivity.customTabsSession == null) {
                                Logger.debug("AuthenticationBaseActivity", "startInAppBrowser", "mCustomTabsSession is null");
                                // CustomTabsSessionの準備を最大6秒待つ
                                int i = 6000;
                                int sleepTime = 50;
                                // Polls every 50 ms for at most 6000 ms, which is at most 120
                                // checks; j counts only sleep time, and an interrupted sleep is
                                // ignored and still counted.
                                for(int j=0; j < i; j += sleepTime) {
                                    try {
                                        Thread.sleep(sleepTime);
                                    } catch (InterruptedException ignored) {}
                                    if (authenticationBaseActivity.customTabsSession != null) {
                                        Logger.debug("AuthenticationBaseActivity", "startInAppBrowser", "mCustomTabsSession is ready:" + j);
                                        break;
                                    }
                                }
                            }
                            // On timeout the builder is still created, with a null session.
                            if(authenticationBaseActivity.customTabsSession == null) {
                                Logger.debug("AuthenticationBaseActivity", "startInAppBrowser", "mCustomTabsSession timeout");
                            }
                            builder = new CustomTabsIntent.Builder(authenticationBaseActivity.customTabsSession);
                            // Integer.MAX_VALUE as initial height and as side-sheet breakpoint is
                            // larger than any screen, so the side-sheet layout is never reached.
                            builder.setInitialActivityHeightPx(Integer.MAX_VALUE, 2).setActivitySideSheetBreakpointDp(Integer.MAX_VALUE);
                        } else {
                            builder = new CustomTabsIntent.Builder();
                        }
                        final CustomTabsIntent customTabsIntent = builder.setShowTitle(true).build();
                        // Restricts the intent to the Chrome package, so no other browser resolves
                        // it.
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.launchUrl((Context)authenticationBaseActivity, requestUri);
                        // startedInAppBrowser becomes true only after launchUrl returned without
                        // throwing.
                        authenticationBaseActivity.startedInAppBrowser = b1;
                        Logger.debug("AuthenticationBaseActivity", "startInAppBrowser", "Start Chrome Custom Tabs");
                    }
                    catch (Exception ex2) {
                        // Any failure in the task ends the activity with -1013, the same code as
                        // when no browser route could start.
                        Logger.error("AuthenticationBaseActivity", "startInAppBrowser", authenticationBaseActivity, ex2);
                        if (authenticationBaseActivity.tracker != null) {
                            authenticationBaseActivity.tracker.setException(ex2);
                            authenticationBaseActivity.tracker.setMethodName("startInAppBrowser");
                        }
                        Logger.debug("AuthenticationBaseActivity", "startInAppBrowser", -1013);
                        authenticationBaseActivity.finishWithResult(-1013);
                    }
                    return;
                });
                b2 = true;
            }
            else {
                b2 = b;
                // WebView fallback, taken only when a WebView is usable; otherwise b2 stays false.
                if (BrowserUtils.isWebViewUsable((Context)this)) {
                    final Intent intent = new Intent(this, AuthWebViewActivity.class);
                    this.putExtrasToWebViewIntent(intent);
                    this.startActivity(intent);
                    this.startedInAppBrowser = true;
                    b2 = true;
                }
            }
        }
        catch (Exception ex) {
            Logger.error("AuthenticationBaseActivity", "startInAppBrowser", this, ex);
            if (this.tracker != null) {
                this.tracker.setException(ex);
                this.tracker.setMethodName("startInAppBrowser");
            }
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "startInAppBrowser", this, b2);
        return b2;
    }
    
    /**
     * Unbinds with this activity, the context bindCustomTabService used, and clears the flag so a
     * second call does nothing.
     */
    private void unbindCustomTabService() {
        Logger.enter("AuthenticationBaseActivity", "unbindCustomTabService", this);
        if (this.customTabsBound) {
            Logger.debug("AuthenticationBaseActivity", "unbindCustomTabService", "Unbinding from custom tabs service.");
            this.unbindService(this.customTabsConnection);
            this.customTabsBound = false;
        }
        Logger.exit("AuthenticationBaseActivity", "unbindCustomTabService", this);
    }
    
    /**
     * Unbinds through the application context, matching the context bindIdAppService used, and
     * clears the proxy so the next check starts from a fresh bind; it does nothing while the proxy
     * is null.
     */
    private void unbindIdAppService() {
        Logger.enter("AuthenticationBaseActivity", "unbindIdAppService", this);
        if (this.idAppService != null) {
            this.getApplicationContext().unbindService(this.idAppConnection);
            this.idAppService = null;
        }
        Logger.exit("AuthenticationBaseActivity", "unbindIdAppService", this);
    }
    
    /**
     * Same rule as unbindIdAppService, for the binding made by bindIdAppServiceCustom.
     */
    private void unbindIdAppServiceCustom() {
        Logger.enter("AuthenticationBaseActivity", "unbindIdAppServiceCustom", this);
        if (this.idAppServiceCustom != null) {
            this.getApplicationContext().unbindService(this.idAppCustomConnection);
            this.idAppServiceCustom = null;
        }
        Logger.exit("AuthenticationBaseActivity", "unbindIdAppServiceCustom", this);
    }
    
    /**
     * Binds only on API 31 and above and only while no client exists, so repeated browser starts
     * do not bind twice. The bind is made only when CustomTabsClient reports Chrome for the given
     * package list, and customTabsBound records whether bindCustomTabsService succeeded.
     */
    private void bindCustomTabService(final Context context) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "bindCustomTabService", this, context);
        if (Build.VERSION.SDK_INT >= 31 && this.customTabsClient == null) {
            final String packageName = CustomTabsClient.getPackageName(context, Arrays.asList(new String[]{"com.android.chrome"}));
            if ("com.android.chrome".equals(packageName)) {
                Logger.debug("AuthenticationBaseActivity", "bindCustomTabService", "Binding to custom tabs service.");
                this.customTabsBound = CustomTabsClient.bindCustomTabsService(context, packageName, this.customTabsConnection);
            }
        }
        Logger.exit("AuthenticationBaseActivity", "bindCustomTabService", this);
    }
    
    /**
     * Binds explicitly to the ID app service with flag 1, Context.BIND_AUTO_CREATE, through the
     * application context. A false return and a SecurityException both give false, and only the
     * exception is recorded on the tracker; on true, the connection callback arrives later and
     * releases bindLatch.
     */
    private boolean bindIdAppService() {
        Logger.enter("AuthenticationBaseActivity", "bindIdAppService", this);
        final Intent intent = new Intent();
        intent.setClassName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.DimServiceAppService");
        try {
            if (this.getApplicationContext().bindService(intent, this.idAppConnection, 1)) {
                Logger.exitWithResult("AuthenticationBaseActivity", "bindIdAppService", this, Boolean.TRUE);
                return true;
            }
        }
        catch (SecurityException ex) {
            Logger.error("AuthenticationBaseActivity", "bindIdAppService", this, ex);
            final ApiCallTracker tracker = this.tracker;
            if (tracker != null) {
                tracker.setException(ex);
                this.tracker.setMethodName("bindIdAppService");
            }
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "bindIdAppService", this, Boolean.FALSE);
        return false;
    }
    
    /**
     * Same service as bindIdAppService, but the custom action marks this binding, and its binder
     * arrives on idAppCustomConnection.
     */
    private boolean bindIdAppServiceCustom() {
        Logger.enter("AuthenticationBaseActivity", "bindIdAppServiceCustom", this);
        final Intent intent = new Intent();
        intent.setClassName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.DimServiceAppService");
        intent.setAction("DimServiceAppServiceCustom");
        try {
            if (this.getApplicationContext().bindService(intent, this.idAppCustomConnection, 1)) {
                Logger.exitWithResult("AuthenticationBaseActivity", "bindIdAppServiceCustom", this, Boolean.TRUE);
                return true;
            }
        }
        catch (SecurityException ex) {
            Logger.error("AuthenticationBaseActivity", "bindIdAppServiceCustom", this, ex);
            final ApiCallTracker tracker = this.tracker;
            if (tracker != null) {
                tracker.setException(ex);
                this.tracker.setMethodName("bindIdAppServiceCustom");
            }
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "bindIdAppServiceCustom", this, Boolean.FALSE);
        return false;
    }
    
    /**
     * A missing redirect URI counts as a cancel, code -1011; onActivityResult finishes at once on
     * this code.
     */
    protected int handleAuthCancelResponse() {
        Logger.enter("AuthenticationBaseActivity", "handleAuthCancelResponse", this);
        final int n = -1011;
        Logger.exitWithResult("AuthenticationBaseActivity", "handleAuthCancelResponse", this, n);
        return n;
    }
    
    /**
     * The code comes from AuthErrorResponse.parse applied to the error redirect.
     */
    protected int handleAuthErrorResponse(final Uri uri) {
        Logger.enter("AuthenticationBaseActivity", "handleAuthErrorResponse", this);
        final int errorCode = AuthErrorResponse.parse(uri).errorCode;
        Logger.exitWithResult("AuthenticationBaseActivity", "handleAuthErrorResponse", this, errorCode);
        return errorCode;
    }
    
    /**
     * With a dialog showing it does nothing. After a started flow without requireAuthentication,
     * it finishes from RpCookieAuthManager.lastUri if a browser was opened (a null URI gives
     * -1011) and otherwise waits. A fresh flow with a service key and no auth in progress reads
     * checkResult: status 0 with idState not 0 calls startAuthFlow(false), and status 0 with
     * idState 0 and dacState not 0 calls startAuthFlow(true). Every other case opens the browser,
     * including the case where requireAuthentication was set after the ID app returned.
     */
    protected void handleAuthenticationState() {
        Logger.enter("AuthenticationBaseActivity", "handleAuthenticationState", this);
        final boolean authInProgress = this.isAuthInProgress();
        if (this.dialog != null && this.dialog.isShowing()) {
            Logger.exit("AuthenticationBaseActivity", "handleAuthenticationState", this);
            return;
        }
        if (this.authStarted && !this.requireAuthentication) {
            if (this.startedInAppBrowser) {
                final Uri lastUri = RpCookieAuthManager.lastUri;
                int n;
                if (lastUri != null) {
                    n = this.extractResponseData(lastUri, false);
                }
                else {
                    n = this.extractResponseData((Uri)null, false);
                }
                this.finishWithResult(n);
            }
            Logger.exit("AuthenticationBaseActivity", "handleAuthenticationState", this);
            return;
        }
        this.requireAuthentication = false;
        // authStarted is set before any branch, so a later call never starts this decision again.
        if (!this.authStarted && !TextUtils.isEmpty((CharSequence)this.serviceKey) && !authInProgress) {
            this.authStarted = true;
            if (this.checkResult == null) {
                this.checkResult = RpCookieAuthManager.getInstance(this).getStateIdSettingConfirm(this.tracker);
            }
            if (this.checkResult.status == 0) {
                int n2;
                if (this.checkResult.idState == 0) {
                    n2 = 1;
                }
                else {
                    n2 = 0;
                }
                final AuthCheckResult f = this.checkResult;
                // Example: idState=0 and dacState=5 give n2=1, and 1 & false negated is true, so
                // startAuthFlow(true) runs; idState=0 and dacState=0 make the test false and fall
                // through to the browser.
                if (!(n2 != 0 & f.dacState == 0)) {
                    if (f.idState != 0) {
                        n2 = 0;
                    }
                    this.startAuthFlow(n2 != 0);
                    Logger.exit("AuthenticationBaseActivity", "handleAuthenticationState", this);
                    return;
                }
            }
        }
        this.startAuthenticationInAppBrowser();
        Logger.exit("AuthenticationBaseActivity", "handleAuthenticationState", this);
    }
    
    /**
     * Returns the integer value of id_error. A value that is not a number, such as "abc" or an
     * empty string, records detailed error -911 in RpCookieAuthManager and on the tracker and
     * returns -999.
     */
    protected int handleDacErrorResponse(final Uri uri) {
        Logger.enter("AuthenticationBaseActivity", "handleDacErrorResponse", this);
        final String queryParameter = uri.getQueryParameter("id_error");
        int n;
        try {
            n = Integer.parseInt(queryParameter);
        }
        catch (NumberFormatException ex) {
            Logger.error("AuthenticationBaseActivity", "handleDacErrorResponse", this, ex);
            RpCookieAuthManager.getInstance(this).setErrorCode(-911);
            if (this.tracker != null) {
                this.tracker.setException(ex);
                this.tracker.setMethodName("handleDacErrorResponse");
                this.tracker.setDetailedErrorCode(-911);
            }
            n = -999;
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "handleDacErrorResponse", this, n);
        return n;
    }
    
    /**
     * URL-encodes the AuthOtp value before passing it to handleAuthCode, so "a+b" becomes "a%2Bb".
     * It returns 1 in both paths, skipping handleAuthCode on the encoding exception. Because 1 is
     * neither -1011 nor -999, a success through onActivityResult sets requireAuthentication
     * instead of finishing.
     */
    protected int handleDacSuccessResponse(final Uri uri) {
        Logger.enter("AuthenticationBaseActivity", "handleDacSuccessResponse", this);
        String encode;
        try {
            encode = URLEncoder.encode(uri.getQueryParameter("AuthOtp"), "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            Logger.error("AuthenticationBaseActivity", "handleDacSuccessResponse", this, ex);
            if (this.tracker != null) {
                this.tracker.setException(ex);
                this.tracker.setMethodName("handleDacSuccessResponse");
            }
            final int n = 1;
            Logger.exitWithResult("AuthenticationBaseActivity", "handleDacSuccessResponse", this, n);
            return n;
        }
        this.handleAuthCode(encode);
        final int n = 1;
        Logger.exitWithResult("AuthenticationBaseActivity", "handleDacSuccessResponse", this, n);
        return n;
    }
    
    /**
     * Prompts about the ID setting only when IdAppInstallChecker reports the ID app's version as
     * INSTALLED; otherwise it opens the browser. If the don't-ask-again aware check also reports
     * INSTALLED, it either shows again the checkbox dialog that was on screen before recreation,
     * or asks the service through prepareUpdateExecutionIdInduction whether to prompt. Any other
     * state shows the plain dialog without a checkbox.
     */
    protected void induceIdSettings() {
        Logger.enter("AuthenticationBaseActivity", "induceIdSettings", this);
        if (IdAppInstallChecker.getVersionRpCookieIdSettingCheck(this.getApplicationContext()) == IdAppInstallChecker.InstallState.INSTALLED) {
            final InstallState installStateWithDontAskAgain = IdAppInstallChecker.getInstallStateWithDontAskAgain(this.getApplicationContext());
            final InstallState installed = IdAppInstallChecker.InstallState.INSTALLED;
            if (installStateWithDontAskAgain == installed) {
                if (this.displayingIdInduction) {
                    this.showIdSettingConfirmDialog(true);
                }
                else {
                    this.prepareUpdateExecutionIdInduction();
                }
            }
            else {
                this.showIdSettingConfirmDialog(false);
            }
        }
        else {
            this.startAuthenticationInAppBrowser();
        }
        Logger.exit("AuthenticationBaseActivity", "induceIdSettings", this);
    }
    
    /**
     * Back does nothing, so the user cannot leave mid-flow; within this class the activity is
     * finished only by finishWithResult.
     */
    @Override
    public void onBackPressed() {
    }
    
    /**
     * Callback of the CheckRevokedSslTask built in startAuthenticationInAppBrowser. A false result
     * ends with -1006, and a true result tries startInAppBrowser; when that start fails, the
     * activity ends with -1013.
     */
    public void onCompleteCheckRevokedSsl(final boolean b) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "onCompleteCheckRevokedSsl", this, b);
        if (!b) {
            final int n = -1006;
            Logger.debug("AuthenticationBaseActivity", "onCompleteCheckRevokedSsl", n);
            this.finishWithResult(n);
        }
        else if (!this.startInAppBrowser()) {
            final int n2 = -1013;
            Logger.debug("AuthenticationBaseActivity", "onCompleteCheckRevokedSsl", n2);
            this.finishWithResult(n2);
        }
        Logger.exit("AuthenticationBaseActivity", "onCompleteCheckRevokedSsl", this);
    }
    
    /**
     * Handles only request code 1 from startIdApp. RESULT_OK (-1) parses the returned data: -1011
     * or -999 finishes at once, while any other code sets requireAuthentication and keeps the
     * activity open. Any other result code is handled as a missing URI, which by default gives
     * -1011 and finishes.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "onActivityResult", this, requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            int n;
            if (resultCode == -1) {
                n = this.extractResponseData(intent.getData(), true);
                if (n != -1011 && n != -999) {
                    this.requireAuthentication = true;
                    Logger.exit("AuthenticationBaseActivity", "onActivityResult", this);
                    return;
                }
            }
            else {
                n = this.extractResponseData((Uri)null, true);
            }
            this.finishWithResult(n);
        }
        Logger.exit("AuthenticationBaseActivity", "onActivityResult", this);
    }
    
    /**
     * The executor is created before initSession, so it is ready for the prepare* methods, which
     * all queue work on it.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "onCreate", this, bundle);
        super.onCreate(bundle);
        BrowserUtils.registerBackDisableCallback(this);
        this.executor = Executors.newSingleThreadExecutor();
        this.initSession(bundle);
        Logger.exit("AuthenticationBaseActivity", "onCreate", this);
    }
    
    /**
     * Releases only the Custom Tabs binding; each ID app binding is released by the method that
     * made it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BrowserUtils.unregisterBackDisableCallback(this);
        this.unbindCustomTabService();
    }
    
    /**
     * A new intent carrying a request extra while this flow runs aborts it with -999 and records
     * error -905; other intents just replace getIntent().
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "onNewIntent", this, intent);
        super.onNewIntent(intent);
        if (intent.hasExtra("request")) {
            final int n = -999;
            Logger.debug("AuthenticationBaseActivity", "onNewIntent", n);
            RpCookieAuthManager.getInstance(this).setErrorCode(-905);
            this.finishWithResult(n);
        }
        else {
            this.setIntent(intent);
        }
        Logger.exit("AuthenticationBaseActivity", "onNewIntent", this);
    }
    
    /**
     * Each return to the foreground, including the one after the browser or the ID app closes,
     * passes control to the subclass through checkResumeState.
     */
    @Override
    protected void onResume() {
        Logger.enter("AuthenticationBaseActivity", "onResume", this);
        super.onResume();
        this.checkResumeState();
        Logger.exit("AuthenticationBaseActivity", "onResume", this);
    }
    
    /**
     * Keys written here must match those read in restoreInstanceState. The dialog, checkResult and
     * service proxies are not saved, so only these flags, strings and the tracker survive
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "onSaveInstanceState", this, bundle);
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("authStarted", this.authStarted);
        bundle.putBoolean("requireAuthentication", this.requireAuthentication);
        bundle.putString("sessionParam", this.sessionParam);
        bundle.putString("SERVICE_KEY", this.serviceKey);
        bundle.putBoolean("IS_CHECKED_DONOTASKAGAIN", this.doNotAskAgainChecked);
        bundle.putBoolean("IS_SETTINGS_ID", this.settingsIdRequested);
        bundle.putBoolean("IS_DISPLAYING_ID_INDUCTION", this.displayingIdInduction);
        bundle.putBoolean("IS_WEB_VIEW", this.webViewUsed);
        bundle.putBoolean("HIDE_WEB_VIEW_ACTION_BAR", this.hideWebViewActionBar);
        bundle.putBoolean("IS_STARTED_IN_APP_BROWSER", this.startedInAppBrowser);
        bundle.putBoolean("IS_PROMPT_NONE", this.promptNone);
        if (this.tracker != null) {
            this.tracker.saveToBundle(bundle);
        }
        Logger.exit("AuthenticationBaseActivity", "onSaveInstanceState", this);
    }
    
    /**
     * Binds the ID app service with the OIDC action; the binder arrives on appConnection and
     * releases bindLatch. A refused bind or a SecurityException gives false.
     */
    protected boolean bindAppServiceApp() {
        Logger.enter("AuthenticationBaseActivity", "bindAppServiceApp", this);
        final Intent intent = new Intent();
        intent.setClassName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.DimServiceAppService");
        intent.setAction("DimServiceAppOIDCService");
        try {
            if (this.getApplicationContext().bindService(intent, this.appConnection, 1)) {
                Logger.exitWithResult("AuthenticationBaseActivity", "bindAppServiceApp", this, Boolean.TRUE);
                return true;
            }
        }
        catch (SecurityException ex) {
            Logger.error("AuthenticationBaseActivity", "bindAppServiceApp", this, ex);
            final ApiCallTracker tracker = this.tracker;
            if (tracker != null) {
                tracker.setException((Exception)ex);
                this.tracker.setMethodName("bindAppServiceApp");
            }
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "bindAppServiceApp", this, Boolean.FALSE);
        return false;
    }
    
    /**
     * Blocks the calling thread, so it must run on the executor: the connection callbacks it waits
     * for are delivered on the main thread. It binds, sends the check with request id 0, waits for
     * onCompleteCheckService and returns its result. A refused bind or a non-zero send result
     * gives -1, an interrupted wait or RemoteException returns serviceResult as it stands, and the
     * finally block unbinds in every case, including the early returns.
     */
    protected synchronized int checkService() {
        Logger.enter("AuthenticationBaseActivity", "checkService", this);
        this.serviceResult = -1;
        try {
            this.bindLatch = new CountDownLatch(1);
            if (!this.bindIdAppService()) {
                Logger.exitWithResult("AuthenticationBaseActivity", "checkService", this, -1);
                return -1;
            }
            // Waits without a timeout until idAppConnection reports connected or disconnected.
            this.bindLatch.await();
            // The reply latch is created before the request is sent, so a fast reply always counts
            // down the latch that is awaited.
            this.callbackLatch = new CountDownLatch(1);
            if (this.idAppService.checkService(0, this.serviceKey, this.serviceCallback) != 0) {
                Logger.exitWithResult("AuthenticationBaseActivity", "checkService", this, -1);
                return -1;
            }
            // The start event is sent only after the service accepted the request.
            if (this.tracker != null) {
                final ApiCallTracker checkService = this.tracker.chainCheckService(ApiEventType.DAC_START);
                checkService.putParameter("serviceKey", this.serviceKey);
                checkService.sendEvent((Context)this);
            }
            // There is no timeout. The thread waits until onCompleteCheckService, or a disconnect,
            // counts this latch down.
            this.callbackLatch.await();
            Logger.exitWithResult("AuthenticationBaseActivity", "checkService", this, this.serviceResult);
            return this.serviceResult;
        }
        catch (InterruptedException | RemoteException ex) {
            final Exception ex2 = ex;
            Logger.error("AuthenticationBaseActivity", "checkService", this, ex2);
            if (this.tracker != null) {
                this.tracker.setException(ex2);
                this.tracker.setMethodName("checkService");
            }
        }
        finally {
            this.unbindIdAppService();
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "checkService", this, this.serviceResult);
        return this.serviceResult;
    }
    
    /**
     * Called from onResume each time the activity comes to the foreground.
     */
    protected abstract void checkResumeState();
    
    /**
     * Adds the subclass's extras to the ID app intent in startIdApp before that intent is reported
     * and launched.
     */
    protected abstract void configureIntent(final Intent p0);
    
    /**
     * A null URI means cancel. Otherwise the end event is reported first (the ID app DAC_END when
     * b is true, CONNECTION_END for the browser), and then the query decides in this order: a
     * non-empty AuthOtp, error, id_error, and finally handleUnknownResponse. For example,
     * "?error=x&id_error=5" is handled as an error response, and an empty AuthOtp falls through to
     * the later checks.
     */
    protected int extractResponseData(final Uri uri, final boolean b) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "extractResponseData", this, uri, b);
        int n;
        if (uri == null) {
            n = this.handleAuthCancelResponse();
        }
        else {
            if (b) {
                this.reportOidcAuthDacEnd(uri);
            }
            else {
                this.reportConnectionEnd(uri);
            }
            if (uri.getQueryParameterNames().contains("AuthOtp") && !TextUtils.isEmpty((CharSequence)uri.getQueryParameter("AuthOtp"))) {
                n = this.handleDacSuccessResponse(uri);
            }
            else if (uri.getQueryParameterNames().contains("error")) {
                n = this.handleAuthErrorResponse(uri);
            }
            else if (uri.getQueryParameterNames().contains("id_error")) {
                n = this.handleDacErrorResponse(uri);
            }
            else {
                n = this.handleUnknownResponse(uri);
            }
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "extractResponseData", this, n);
        return n;
    }
    
    /**
     * Hook for subclasses to add fields from the redirect URI to the CONNECTION_END event; empty
     * by default.
     */
    protected void fillConnectionEnd(final Uri uri, final ApiCallTracker apiCallTracker) {
    }
    
    /**
     * The only place in this class that finishes the activity. It records the code on the tracker
     * and sends it, resets RpCookieAuthManager's last auth state, stores the code in the result
     * intent, and finishes without a transition animation.
     */
    protected void finishWithResult(final int n) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "finish", this, n);
        if (this.tracker != null) {
            this.tracker.putParameter("result", String.valueOf(n));
            this.tracker.addOptionalParamsFrom(this.tracker);
            this.tracker.sendEvent((Context)this);
        }
        RpCookieAuthManager.initializeLastAuthState();
        this.setAuthResultToIntent(new Intent(), n);
        this.finish();
        // API 34 and above use overrideActivityTransition with type 1, the closing transition;
        // older versions use overridePendingTransition.
        if (Build.VERSION.SDK_INT >= 34) {
            this.overrideActivityTransition(1, 0 , 0 );//前後アニメーションをなくす。
        }
        else {
            this.overridePendingTransition(0 , 0 );//前後アニメーションをなくす。
        }
        Logger.exit("AuthenticationBaseActivity", "finish", this);
    }
    
    /**
     * Sent to AuthWebViewActivity as the redirectUri extra.
     */
    protected abstract Uri getRedirectUri();
    
    /**
     * Used for the Custom Tabs launch, the WebView extras, the connection-start log and the
     * prefetch in CustomTabsConnection, so it is also called from background threads.
     */
    protected abstract Uri getRequestUri();
    
    /**
     * Receives either the URL-encoded AuthOtp from a redirect or the code from a one-time-token
     * reply.
     */
    protected abstract boolean handleAuthCode(final String p0);
    
    /**
     * Decides the code for a redirect that carries none of AuthOtp, error or id_error.
     */
    protected abstract int handleUnknownResponse(final Uri p0);
    
    /**
     * Called from onCreate with the saved bundle, which is null on a first start; the framework
     * never calls restoreInstanceState by that name, so a subclass that wants its saved state back
     * must call it.
     */
    protected abstract void initSession(final Bundle p0);
    
    protected boolean isPromptNone() {
        Logger.enter("AuthenticationBaseActivity", "getIsPromptNone", this);
        Logger.exitWithResult("AuthenticationBaseActivity", "getIsPromptNone", this, this.promptNone);
        return this.promptNone;
    }
    
    /**
     * Hands AuthWebViewActivity the request and redirect URIs as strings plus the action bar flag;
     * toString is called on both getters' results, so neither may return null here.
     */
    protected void putExtrasToWebViewIntent(final Intent intent) {
        Logger.enter("AuthenticationBaseActivity", "putExtraToWebViewIntent", this);
        final Uri requestUri = this.getRequestUri();
        final Uri redirectUri = this.getRedirectUri();
        intent.putExtra("requestUri", requestUri.toString());
        intent.putExtra("redirectUri", redirectUri.toString());
        intent.putExtra("hideActionBar", this.hideWebViewActionBar);
        Logger.exitWithResult("AuthenticationBaseActivity", "putExtraToWebViewIntent", this, intent);
    }
    
    /**
     * Same blocking pattern as checkService, on the custom binding. It registers serviceKey with
     * the receiver class name passed in all four name slots, waits for onCompleteRegistService and
     * returns its result. A refusal or a non-zero send result gives -1, and an exception returns
     * serviceResult, which is -1 unless a reply already arrived.
     */
    protected synchronized int registerService() {
        Logger.enter("AuthenticationBaseActivity", "registerService", this);
        this.serviceResult = -1;
        try {
            this.bindLatch = new CountDownLatch(1);
            if (!this.bindIdAppServiceCustom()) {
                Logger.exitWithResult("AuthenticationBaseActivity", "registerService", this, -1);
                return -1;
            }
            this.bindLatch.await();
            this.callbackLatch = new CountDownLatch(1);
            final String name = DocomoIdEventReceiver.class.getName();
            if (this.idAppServiceCustom.registerService(0, this.serviceKey, name, name, name, name, this.serviceCallback) != 0) {
                Logger.exitWithResult("AuthenticationBaseActivity", "registerService", this, -1);
                return -1;
            }
            if (this.tracker != null) {
                final ApiCallTracker registerService = this.tracker.chainRegisterService(ApiEventType.DAC_START);
                registerService.putParameter("serviceKey", this.serviceKey);
                registerService.sendEvent((Context)this);
            }
            this.callbackLatch.await();
            Logger.exitWithResult("AuthenticationBaseActivity", "registerService", this, this.serviceResult);
            return this.serviceResult;
        }
        catch (InterruptedException | RemoteException ex) {
            final Exception ex2 = ex;
            Logger.error("AuthenticationBaseActivity", "registerService", this, ex2);
            if (this.tracker != null) {
                this.tracker.setException(ex2);
                this.tracker.setMethodName("registerService");
            }
        }
        finally {
            this.unbindIdAppServiceCustom();
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "registerService", this, this.serviceResult);
        return this.serviceResult;
    }
    
    /**
     * Reads the keys written by onSaveInstanceState, defaulting to false or null, and rebuilds the
     * tracker from the same bundle.
     */
    protected void restoreInstanceState(final Bundle bundle) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "restoreInstanceState", this, bundle);
        this.authStarted = bundle.getBoolean("authStarted", false);
        this.serviceKey = bundle.getString("SERVICE_KEY", (String)null);
        this.sessionParam = bundle.getString("sessionParam", (String)null);
        this.requireAuthentication = bundle.getBoolean("requireAuthentication", false);
        this.doNotAskAgainChecked = bundle.getBoolean("IS_CHECKED_DONOTASKAGAIN", false);
        this.settingsIdRequested = bundle.getBoolean("IS_SETTINGS_ID", false);
        this.displayingIdInduction = bundle.getBoolean("IS_DISPLAYING_ID_INDUCTION", false);
        this.webViewUsed = bundle.getBoolean("IS_WEB_VIEW", false);
        this.hideWebViewActionBar = bundle.getBoolean("HIDE_WEB_VIEW_ACTION_BAR", false);
        this.startedInAppBrowser = bundle.getBoolean("IS_STARTED_IN_APP_BROWSER", false);
        this.promptNone = bundle.getBoolean("IS_PROMPT_NONE", false);
        this.tracker = ApiCallTracker.fromBundle(bundle);
        Logger.exit("AuthenticationBaseActivity", "restoreInstanceState", this);
    }
    
    /**
     * Every outcome uses result code RESULT_OK (-1), so a caller must read the result extra to
     * learn the real code.
     */
    protected void setAuthResultToIntent(final Intent intent, final int n) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "setAuthResultToIntent", this, n);
        intent.putExtra("result", n);
        this.setResult(-1, intent);
        Logger.exitWithResult("AuthenticationBaseActivity", "setAuthResultToIntent", this, intent);
    }
    
    /**
     * Binds, sends the choice n with session string s, and unbinds in finally. It returns 0 only
     * when the bind succeeded and the service accepted the call, and -1 otherwise. It does not
     * wait for the reply, which arrives later on the given callbacks.
     */
    protected synchronized int setHasIdInduction(final int n, final String s, final OidcCallbacks oidcCallbacks) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "setHasIdInduction", this, n, s, oidcCallbacks);
        int setHasIdInductionOidc = -1;
        try {
            this.bindLatch = new CountDownLatch(1);
            if (this.bindAppServiceApp()) {
                this.bindLatch.await();
                final int result = this.appService.setHasIdInductionOidc(n, s, oidcCallbacks);
                if (result == 0) {
                    if (this.tracker != null) {
                        final ApiCallTracker chainSetHasIdInduction = this.tracker.chainSetHasIdInduction(ApiEventType.DAC_START);
                        chainSetHasIdInduction.putParameter("isDoInduction", String.valueOf(n));
                        chainSetHasIdInduction.sendEvent((Context)this);
                    }
                    setHasIdInductionOidc = result;
                }
            }
        }
        catch (InterruptedException | RemoteException ex) {
            final Exception ex2 = ex;
            Logger.error("AuthenticationBaseActivity", "setHasIdInduction", this, ex2);
            if (this.tracker != null) {
                this.tracker.setException(ex2);
                this.tracker.setMethodName("setHasIdInduction");
            }
        }
        finally {
            this.unbindAppServiceApp();
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "setHasIdInduction", this, setHasIdInductionOidc);
        return setHasIdInductionOidc;
    }
    
    /**
     * Only the exact value "none" sets the flag; any other value, including null, leaves it
     * unchanged, so this method never resets it to false.
     */
    protected void setIsPromptNone(final String s) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "setIsPromptNone", this, s);
        if ("none".equals(s)) {
            this.promptNone = true;
        }
        Logger.exit("AuthenticationBaseActivity", "setIsPromptNone", this);
    }
    
    /**
     * Posts to the main looper because it is also called from binder callback threads. With b
     * false, it shows a plain yes/no dialog whose positive button goes to prepareIdApp. With b
     * true, it shows the don't-ask-again variant, whose buttons both go through
     * prepareSetHasIdInduction with the checkbox as 1 or 0. Any exception while building or
     * showing the dialog falls back to the browser.
     */
    protected void showIdSettingConfirmDialog(final boolean b) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "showIdSettingConfirmDialog", this, b);
        final AuthenticationBaseActivity authenticationBaseActivity = this;
        new Handler(Looper.getMainLooper()).post(()->{
            Logger.enter("AuthenticationBaseActivity", "Runnable.run", authenticationBaseActivity);
            try {
                if (authenticationBaseActivity.dialog != null && authenticationBaseActivity.dialog.isShowing() && authenticationBaseActivity.isFinishing()) {
                    return;
                }
                if (!b) {
                    final AlertDialog alertDialog = DialogFactory.createAlertDialog((Context)authenticationBaseActivity, DialogStrings.TITLE, DialogStrings.MESSAGE, DialogStrings.POSITIVE_BUTTON, DialogStrings.NEGATIVE_BUTTON, (dialog, which)->{
                        Logger.enterWithArgs("AuthenticationBaseActivity", "OnClickListener.onClick", authenticationBaseActivity, dialog, which);
                        authenticationBaseActivity.displayingIdInduction = false;
                        authenticationBaseActivity.prepareIdApp();
                        Logger.exit("AuthenticationBaseActivity", "OnClickListener.onClick", authenticationBaseActivity);
                    }, (dialog, which) -> {
                        Logger.enterWithArgs("AuthenticationBaseActivity", "OnClickListener.onClick", authenticationBaseActivity, dialog, which);
                        authenticationBaseActivity.displayingIdInduction = false;
                        authenticationBaseActivity.startAuthenticationInAppBrowser();
                        Logger.exit("AuthenticationBaseActivity", "OnClickListener.onClick", authenticationBaseActivity);
                    });
                    authenticationBaseActivity.dialog = alertDialog;
                }
                else {
                    final AlertDialog checkboxAlertDialog = DialogFactory.createCheckboxAlertDialog((Context)authenticationBaseActivity, DialogStrings.TITLE, DialogStrings.MESSAGE, DialogStrings.POSITIVE_BUTTON, DialogStrings.NEGATIVE_BUTTON, DialogStrings.CHECKBOX_LABEL, authenticationBaseActivity.doNotAskAgainChecked, (dialog, which)->{
                        Logger.enterWithArgs("AuthenticationBaseActivity", "OnClickListener.onClick", authenticationBaseActivity, dialog, which);
                        authenticationBaseActivity.displayingIdInduction = false;
                        // Positive choice with the checkbox state: 1 when checked, 0 when not.
                        authenticationBaseActivity.prepareSetHasIdInduction(true, authenticationBaseActivity.doNotAskAgainChecked ? 1 : 0);
                        Logger.exit("AuthenticationBaseActivity", "OnClickListener.onClick", authenticationBaseActivity);
                    }, (dialog, which) -> {
                        Logger.enterWithArgs("AuthenticationBaseActivity", "OnClickListener.onClick", authenticationBaseActivity, dialog, which);
                        authenticationBaseActivity.displayingIdInduction = false;
                        authenticationBaseActivity.prepareSetHasIdInduction(false, authenticationBaseActivity.doNotAskAgainChecked ? 1 : 0);
                        Logger.exit("AuthenticationBaseActivity", "OnClickListener.onClick", authenticationBaseActivity);
                    }, (compoundButton, checked) -> authenticationBaseActivity.doNotAskAgainChecked = checked);
                    authenticationBaseActivity.dialog = checkboxAlertDialog;
                }
                authenticationBaseActivity.dialog.show();
                // Set after show(); each button clears it before moving on.
                authenticationBaseActivity.displayingIdInduction = true;
                Logger.exit("AuthenticationBaseActivity", "Runnable.run", authenticationBaseActivity);
            }
            catch (Exception error) {
                if (authenticationBaseActivity.tracker != null) {
                    authenticationBaseActivity.tracker.setException(error);
                    authenticationBaseActivity.tracker.setMethodName("showIdSettingConfirmDialog");
                }
                authenticationBaseActivity.startAuthenticationInAppBrowser();
            }
        });
        Logger.exit("AuthenticationBaseActivity", "showIdSettingConfirmDialog", this);
    }
    
    /**
     * Called by handleAuthenticationState with true when idState is 0 and dacState is not 0, and
     * with false when idState is not 0.
     */
    protected abstract void startAuthFlow(final boolean p0);
    
    /**
     * Receives the CONNECTION_START tracker copy before the event is sent.
     */
    protected abstract void attachTracker(final ApiCallTracker p0);
    
    /**
     * Fallback used when an ID app step fails. It marks the flow started and reports
     * CONNECTION_START on a tracker copy handed to attachTracker. With no network it finishes with
     * -2; otherwise it binds Custom Tabs and starts the revoked-certificate check, whose result
     * continues in onCompleteCheckRevokedSsl.
     */
    protected void startAuthenticationInAppBrowser() {
        Logger.enter("AuthenticationBaseActivity", "startAuthenticationInAppBrowser", this);
        this.authStarted = true;
        ApiCallTracker tracker;
        if (this.tracker != null) {
            tracker = new ApiCallTracker(this.tracker, ApiEventType.CONNECTION_START);
        }
        else {
            tracker = null;
        }
        final String uri = this.getRequestUri().toString();
        Logger.debug("AuthenticationBaseActivity", "startAuthenticationInAppBrowser", "URL = " + uri);
        if (tracker != null) {
            this.attachTracker(tracker);
            tracker.sendEvent((Context)this);
        }
        if (!BrowserUtils.isNetworkConnected((Context)this)) {
            final int n = -2;
            Logger.debug("AuthenticationBaseActivity", "startAuthenticationInAppBrowser", n);
            this.finishWithResult(n);
        }
        else {
            // Binding before the check lets CustomTabsConnection prepare a session while the check
            // runs, which shortens the wait in startInAppBrowser.
            this.bindCustomTabService((Context)this);
            new CheckRevokedSslTask((Context)this, uri, this::onCompleteCheckRevokedSsl);
        }
        Logger.exit("AuthenticationBaseActivity", "startAuthenticationInAppBrowser", this);
    }
    
    /**
     * Needs appService already bound, which getOneTimeTokenOidc provides; a RemoteException
     * propagates to that caller. The token arrives later on oidcCallbacks, tagged with
     * sessionParam.
     */
    protected synchronized int startGetOneTimeTokenApi() throws RemoteException {
        Logger.enter("AuthenticationBaseActivity", "startGetOneTimeTokenApi", this);
        final int oneTimeToken = this.appService.getOneTimeToken(this.serviceKey, this.sessionParam, this.oidcCallbacks);
        if (oneTimeToken == 0 && this.tracker != null) {
            final ApiCallTracker chainGetOneTimeToken = this.tracker.chainGetOneTimeToken(ApiEventType.DAC_START);
            chainGetOneTimeToken.putParameter("serviceKey", this.serviceKey);
            chainGetOneTimeToken.sendEvent((Context)this);
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "startGetOneTimeTokenApi", this, oneTimeToken);
        return oneTimeToken;
    }
    
    /**
     * Same bind, call and unbind pattern as setHasIdInduction. It returns 0 only when the call was
     * accepted and -1 otherwise, and the decision arrives later on the given callbacks.
     */
    protected synchronized int updateExecutionIdInduction(final String s, final OidcCallbacks oidcCallbacks) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "updateExecutionIdInduction", this, s, oidcCallbacks);
        int updateExecutionIdInductionOidc = -1;
        try {
            this.bindLatch = new CountDownLatch(1);
            if (this.bindAppServiceApp()) {
                this.bindLatch.await();
                final int result = this.appService.updateExecutionIdInductionOidc(s, oidcCallbacks);
                if (result == 0) {
                    if (this.tracker != null) {
                        this.tracker.chainUpdateExecutionIdInduction(ApiEventType.DAC_START).sendEvent((Context)this);
                    }
                    updateExecutionIdInductionOidc = result;
                }
            }
        }
        catch (InterruptedException | RemoteException ex) {
            final Exception ex2 = ex;
            Logger.error("AuthenticationBaseActivity", "updateExecutionIdInduction", this, ex2);
            if (this.tracker != null) {
                this.tracker.setException(ex2);
                this.tracker.setMethodName("updateExecutionIdInduction");
            }
        }
        finally {
            this.unbindAppServiceApp();
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "updateExecutionIdInduction", this, updateExecutionIdInductionOidc);
        return updateExecutionIdInductionOidc;
    }
    
    /**
     * Unbinds only while a proxy is held, through the application context that bindAppServiceApp
     * used.
     */
    protected void unbindAppServiceApp() {
        Logger.enter("AuthenticationBaseActivity", "unbindAppServiceApp", this);
        if (this.appService != null) {
            this.getApplicationContext().unbindService(this.appConnection);
            this.appService = null;
        }
        Logger.exit("AuthenticationBaseActivity", "unbindAppServiceApp", this);
    }
    
    /**
     * Binds, waits for appService, sends the token request and unbinds in finally. It returns 0
     * when the request was accepted and -1 for any failure, including a refused bind or an
     * exception; the token itself comes later on onCompleteGetOneTimeTokenOIDC.
     */
    protected synchronized int getOneTimeTokenOidc() {
        Logger.enter("AuthenticationBaseActivity", "getOneTimeTokenOidc", this);
        int n = -1;
        try {
            this.bindLatch = new CountDownLatch(1);
            if (!this.bindAppServiceApp()) {
                Logger.exitWithResult("AuthenticationBaseActivity", "getOneTimeTokenOidc", this, -1);
                return -1;
            }
            this.bindLatch.await();
            n = this.startGetOneTimeTokenApi();
            if (n == 0) {
                return n;
            }
            Logger.exitWithResult("AuthenticationBaseActivity", "getOneTimeTokenOidc", this, 0);
            return -1;
        }
        catch (InterruptedException | RemoteException ex) {
            final Exception ex2 = ex;
            Logger.error("AuthenticationBaseActivity", "getOneTimeTokenOidc", this, ex2);
            if (this.tracker != null) {
                this.tracker.setException(ex2);
                this.tracker.setMethodName("getOneTimeTokenOidc");
            }
        }
        finally {
            this.unbindAppServiceApp();
        }
        Logger.exitWithResult("AuthenticationBaseActivity", "getOneTimeTokenOidc", this, n);
        return n;
    }
    
    
    protected void prepareGetOneTimeToken() {
        Logger.enter("AuthenticationBaseActivity", "prepareGetOneTimeToken", this);
        // A fresh session string per request lets the reply handler reject answers to earlier
        // requests.
        this.sessionParam = UUID.randomUUID().toString();
        final AuthenticationBaseActivity authenticationBaseActivity = this;
        this.executor.execute(()->{
            Logger.enter("AuthenticationBaseActivity", "Runnable.run", authenticationBaseActivity);
            final int checkService = authenticationBaseActivity.checkService();
            int registerService = -1;
            // Registration is attempted only when the check answered -10.
            if (checkService == -10) {
                registerService = authenticationBaseActivity.registerService();
            }
            // The token is requested only when the check gave 1 or -12 or the registration gave 0
            // or 2; for example, check -10 with register 2 goes on, while check 0 leaves
            // registerService at -1 and opens the browser, and so does a refused token request.
            if ((checkService != 1 && checkService != -12 && registerService != 0 && registerService != 2) || authenticationBaseActivity.getOneTimeTokenOidc() != 0) {
                authenticationBaseActivity.startAuthenticationInAppBrowser();
            }
            Logger.exit("AuthenticationBaseActivity", "Runnable.run", authenticationBaseActivity);
        });
        Logger.exit("AuthenticationBaseActivity", "prepareGetOneTimeToken", this);
    }
    
    /**
     * Same service gating as prepareGetOneTimeToken, but it then launches the ID app activity and
     * keeps the current sessionParam; a failed gate or launch opens the browser.
     */
    protected void prepareIdApp() {
        Logger.enter("AuthenticationBaseActivity", "prepareIdApp", this);
        final AuthenticationBaseActivity authenticationBaseActivity = this;
        this.executor.execute(()->{
            Logger.enter("AuthenticationBaseActivity","Runnable.run",authenticationBaseActivity);
            final int checkService = authenticationBaseActivity.checkService();
            int registerService = -1;
            if (checkService == -10) {
                registerService = authenticationBaseActivity.registerService();
            }
            if ((checkService != 1 && checkService != -12 && registerService != 0 && registerService != 2) || !authenticationBaseActivity.startIdApp()) {
                authenticationBaseActivity.startAuthenticationInAppBrowser();
            }
            Logger.exit("AuthenticationBaseActivity","Runnable.run",authenticationBaseActivity);
        });
        Logger.exit("AuthenticationBaseActivity", "prepareIdApp", this);
    }
    
    /**
     * Stores a fresh sessionParam and the user's choice for onCompleteSetHasIdInductionOIDC before
     * queueing, so the reply can be matched; n is the don't-ask-again value. If the call is not
     * accepted, the browser opens at once.
     */
    protected void prepareSetHasIdInduction(final boolean settingsIdRequested, final int n) {
        Logger.enterWithArgs("AuthenticationBaseActivity", "prepareSetHasIdInduction", this, settingsIdRequested, n);
        this.sessionParam = UUID.randomUUID().toString();
        this.settingsIdRequested = settingsIdRequested;
        final AuthenticationBaseActivity authenticationBaseActivity = this;
        this.executor.execute(()->{
            Logger.enter("AuthenticationBaseActivity", "Runnable.run", authenticationBaseActivity);
            if (authenticationBaseActivity.setHasIdInduction(n, authenticationBaseActivity.sessionParam, authenticationBaseActivity.oidcCallbacks) != 0) {
                authenticationBaseActivity.startAuthenticationInAppBrowser();
            }
            Logger.exit("AuthenticationBaseActivity", "Runnable.run", authenticationBaseActivity);
        });
        Logger.exit("AuthenticationBaseActivity", "prepareSetHasIdInduction", this);
    }
    
    /**
     * Asks the service on the executor whether to show the induction; the answer continues in
     * onCompleteUpdateExecutionIdInductionOIDC, and a refused call opens the browser.
     */
    protected void prepareUpdateExecutionIdInduction() {
        Logger.enter("AuthenticationBaseActivity", "prepareUpdateExecutionIdInduction", this);
        this.sessionParam = UUID.randomUUID().toString();
        final AuthenticationBaseActivity authenticationBaseActivity = this;
        this.executor.execute(()->{
            Logger.enter("AuthenticationBaseActivity", "Runnable.run", authenticationBaseActivity);
            if (authenticationBaseActivity.updateExecutionIdInduction(authenticationBaseActivity.sessionParam, authenticationBaseActivity.oidcCallbacks) != 0) {
                authenticationBaseActivity.startAuthenticationInAppBrowser();
            }
            Logger.exit("AuthenticationBaseActivity", "Runnable.run", authenticationBaseActivity);
        });
        Logger.exit("AuthenticationBaseActivity", "prepareUpdateExecutionIdInduction", this);
    }

    /**
     * When true, handleAuthenticationState does not start a new flow and opens the browser
     * instead.
     */
    protected abstract boolean isAuthInProgress();
    
    /**
     * Codes for the induction decision; onCompleteUpdateExecutionIdInductionOIDC compares the
     * reply against the code of EXECUTE, which is 0.
     */
    public enum InductionMode
    {
        DEFAULT_VALUE(-1), 
        EXECUTE(0), 
        DO_NOT_EXECUTE(1);
        
        private final int code;
        
        private InductionMode(final int code) {
            this.code = code;
        }
        
        public int getCode() {
            return this.code;
        }
    }
}
