/*
 * Base activity that drives one authorization attempt against an external ID app through three
 * bound services. On first resume it checks that the app is installed and current. Then, on a
 * single background thread, it runs checkService and, depending on that result, registerService
 * and connectAndInvoke. Each of these binds, blocks on a latch until the binder arrives, makes one
 * remote call, waits on a second latch for any asynchronous callback, and unbinds. The three
 * connections share bindLatch and callbackLatch, and the synchronized methods keep those latches
 * from being replaced mid-call; subclasses supply the remote call and the error mapping.
 */
package com.ixvano.android.openidconnectsdk.auth;

import idapp.IdAppService;
import idapp.IdAppServiceCallback;
import idapp.IdAppServiceCustom;
import idapp.OidcAppService;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

/**
 * OIDCBaseActivity
 */
public abstract class OidcBaseActivity extends Activity {

    /**
     * Set by oidcServiceConnection once bound and read by subclass implementations of
     * callRemoteService; reset to null on disconnect or unbind.
     */
    protected OidcAppService appService;
    /**
     * binder for ID app
     */
    private IdAppService idAppService;
    /**
     * secondary binder for ID app
     */
    private IdAppServiceCustom idAppCustomService;
    /**
     * the authStarted.
     */
    private boolean authStarted = false;
    /**
     * service connection for OIDC authorization
     */
    private ServiceConnection oidcServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.debug("mIdAppServiceConnection.onServiceConnected");
            appService = OidcAppService.Stub.asInterface(service);
            // Counting down here releases the worker thread waiting in connectAndInvoke.
            bindLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.debug("mIdAppServiceConnection.onServiceDisconnected");
            appService = null;
            // Disconnect also releases the waiter, so a service that dies during binding cannot
            // leave the worker blocked forever.
            bindLatch.countDown();
        }
    };

    /**
     * Latch for binding Service
     */
    private CountDownLatch bindLatch;

    /**
     * Latch for callback
     */
    protected CountDownLatch callbackLatch;
    /**
     * result reported by the service callback
     */
    protected int serviceResult;

    /**
     * service connection for binding ID app
     */
    private ServiceConnection idAppServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.debug("mIdAppServiceConnection.onServiceConnected");
            idAppService = IdAppService.Stub.asInterface(service);
            bindLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.debug("mIdAppServiceConnection.onServiceDisconnected");
            idAppService = null;
            bindLatch.countDown();
            // Releasing the callback latch on disconnect lets checkService return with
            // serviceResult still -1, which runAuthFlow maps to the generic error -4003.
            if (callbackLatch != null) {
                callbackLatch.countDown();
            }
        }
    };

    /**
     * service connection for binding ID app
     */
    private ServiceConnection customServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.debug("mIdAppServiceCustomConnection.onServiceConnected");
            idAppCustomService = IdAppServiceCustom.Stub.asInterface(service);
            bindLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.debug("mIdAppServiceCustomConnection.onServiceDisconnected");
            idAppCustomService = null;
            bindLatch.countDown();
            if (callbackLatch != null) {
                // Same release for registerService: its -1 result is neither 0, 2, -8, -3 nor -2,
                // so runAuthFlow ends with finishWithError(-4003).
                callbackLatch.countDown();
            }
        }
    };

    /**
     * service callback instance
     */
    private final IdAppServiceCallback.Stub serviceCallback = new IdAppServiceCallback.Stub() {
        @Override
        public void onCompleteRegistService(int i, int i1) {
            Logger.debug("onCompleteRegistService:" + i1);
            // The second argument is the result code; it is stored before the latch is released,
            // so the waiting thread reads it once await returns.
            serviceResult = i1;
            callbackLatch.countDown();
        }

        @Override
        public void onCompleteCheckService(int i, int i1, String s, String s1) {
            Logger.debug("onCompleteCheckService:" + i1);
            // The string arguments are ignored; only the result code reaches runAuthFlow through
            // checkService.
            serviceResult = i1;
            callbackLatch.countDown();
        }

        // these callback functions are not used.
        @Override
        public void onCompleteWithData(int i, int i1, String s, String s1, String s2) {
        }

        @Override
        public void onCompleteWithDetails(int i, int i1, String s, String s1, String s2) {
        }

        @Override
        public void onCompleteWithInfo(int i, int i1, String s, String s1, String s2) {
        }

        @Override
        public void onCompleteWithFlags(int i, int i1, String s, boolean b, boolean b1, boolean b2) {
        }
    };

    /**
     * Random UUID for this attempt, kept across recreation through the saved state and available
     * to subclasses.
     */
    protected String sessionId;

    /**
     * Read from the launching Intent's SERVICE_KEY extra and sent with both the check and register
     * requests; null if the extra is absent.
     */
    protected String serviceKey;

    /**
     * A single worker thread keeps the blocking latch waits off the main thread and runs the steps
     * of one flow in order.
     */
    private ExecutorService executor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, alongside the empty onBackPressed below.
        BrowserUtils.registerBackDisableCallback(this);
        // Created per instance and shut down in onDestroy.
        executor = Executors.newSingleThreadExecutor();
        // A new session id is made only on first creation. After recreation the saved id and key
        // are restored, and the flow stopped at destroy is started again.
        if (null == savedInstanceState) {
            final Intent intent = getIntent();
            sessionId = UUID.randomUUID().toString();
            serviceKey = intent.getStringExtra("SERVICE_KEY");
        } else {
            sessionId = savedInstanceState.getString("sessionParam");
            serviceKey = savedInstanceState.getString("SERVICE_KEY");
        }
    }

    /**
     * binds the OIDC service of the ID app
     *
     * @return true if the bind request succeeded
     */
    private boolean bindOidcService() {
        Logger.debug("bindAppServiceApp");
        final Intent intent = new Intent();
        // The three bind methods use the same component and differ only in the intent action, with
        // none set for the plain ID app service.
        intent.setClassName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.DimServiceAppService");
        intent.setAction("DimServiceAppOIDCService");
        boolean bindOK = false;
        try {
            // bind
            bindOK = getApplicationContext().bindService(intent, oidcServiceConnection, Service.BIND_AUTO_CREATE);
            // when failed to bind
            if (!bindOK) {
                Logger.debug("Failed to bindAppServiceApp");
                // return failed
                return false;
            }
            // return success
            return true;
        } catch (SecurityException e) {
            Logger.error(e, "Failed to bindAppServiceApp");
        }
        // return failed
        return false;
    }

    /**
     * binds the ID app service
     *
     * @return true if the bind request succeeded
     */
    private boolean bindIdAppService() {
        Logger.debug("bindIdAppService");
        final Intent intent = new Intent();
        intent.setClassName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.DimServiceAppService");
        boolean bindOk = false;
        try {
            // bind
            bindOk = getApplicationContext().bindService(intent, idAppServiceConnection, Service.BIND_AUTO_CREATE);
            if (!bindOk) {
                Logger.debug("Failed to bindIdAppService");
                // return failed
                return false;
            }
            // return success
            return true;
        } catch (SecurityException e) {
            Logger.error(e, "Failed to bindIdAppService");
        }
        // return failed
        return false;
    }

    /**
     * binds the custom ID app service
     *
     * @return true if the bind request succeeded
     */
    private boolean bindIdAppServiceCustom() {
        Logger.debug("bindIdAppServiceCustom");
        final Intent intent = new Intent();
        intent.setClassName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.DimServiceAppService");
        intent.setAction("DimServiceAppServiceCustom");
        boolean bindOk = false;
        try {
            // bind
            bindOk = getApplicationContext().bindService(intent, customServiceConnection, Service.BIND_AUTO_CREATE);
            if (!bindOk) {
                Logger.debug("Failed to bindIdAppServiceCustom");
                // return failed
                return false;
            }
            // return success
            return true;
        } catch (SecurityException e) {
            Logger.error(e, "Failed to bindIdAppServiceCustom");
        }
        // return failed
        return false;
    }

    /**
     * checkService
     *
     * @return result reported by the ID app, -1 on failure
     */
    private synchronized int checkService() {
        Logger.debug("checkService");
        // Reset on each call so a value left by an earlier call cannot become this result.
        serviceResult = -1;
        int result = -1;
        try {
            // A new latch on each call, because a CountDownLatch cannot be reset once it reaches
            // zero.
            bindLatch = new CountDownLatch(1);

            /* bind Id service */
            boolean bindResult = bindIdAppService();
            if (!bindResult) {
                /* return failed */
                return result;
            }
            try {
                /* wait for bind complete */
                bindLatch.await();

                // The callback latch exists before the request is sent, so a callback that arrives
                // quickly still finds it.
                callbackLatch = new CountDownLatch(1);
                result = idAppService
                        .requestCheckService(0, serviceKey, serviceCallback);
                // A non-zero return means the request was refused and no callback will follow, so
                // the method returns at once instead of waiting.
                if (result != 0) {
                    // return failed
                    return -1;
                }
                // wait for callback complete
                callbackLatch.await();
            } catch (InterruptedException e) {
                // An interrupt, such as shutdownNow from onDestroy, ends the wait early;
                // serviceResult is then normally still -1.
                Logger.error(e, "Failed to complete checkService");
            } catch (RemoteException e) {
                Logger.error(e, "Failed to complete checkService");
            }
        } finally {
            // Runs on every exit path, including the early returns, and unbinds only if a binder
            // was received.
            unbindIdAppService();
        }
        // Example: a callback reporting 1 makes this return 1, and runAuthFlow goes straight to
        // connectAndInvoke; a report of -10 sends it through registerService first.
        return serviceResult;
    }

    /**
     * returns the error result to the caller and finishes.
     *
     * @param errorCode error code
     */
    protected void finishWithError(int errorCode) {
        Logger.debug("error finished:" + errorCode);
        // The subclass maps the raw code first; the result code is RESULT_OK even on error, so the
        // caller reads the outcome from the errorCode extra.
        final int errorCodeA = toErrorCode(errorCode);
        final Intent intent = new Intent();
        intent.putExtra("errorCode", errorCodeA);
        setErrorResultData(intent);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // back navigation is disabled
    }

    @Override
    protected void onResume() {
        super.onResume();
        // authStarted keeps a later resume of the same instance, such as returning from another
        // screen, from starting the flow a second time.
        if (!authStarted) {
            authStarted = true;
            runAuthFlow();
        }
    }

    /**
     * run auth flow in onResume context
     */
    private void runAuthFlow() {
        // Install state is checked on the calling thread before any binding, and either of the two
        // checked states ends the activity at once.
        final IdAppInstallChecker.InstallState status = IdAppInstallChecker.getInstallState(this);
        if (status == IdAppInstallChecker.InstallState.NOT_INSTALLED) {
            finishWithError(-6000);
            return;
        }
        if (status == IdAppInstallChecker.InstallState.NEEDUPDATE) {
            finishWithError(-4001);
            return;
        }
        // The remaining steps block on latches, so they run on the worker thread.
        executor.execute(() -> {
            final int retValue = checkService();
            if (retValue == 1) {
                final int retCall = connectAndInvoke();
                if (retCall != 0) {
                    // A connectAndInvoke failure also stores an error code in the cookie manager:
                    // -914 on this path and -915 after registration.
                    RpCookieAuthManager.getInstance(this).setErrorCode(-914);
                    finishWithError(-999);
                }
                return;
            }
            if (retValue == -10) {
                final int registServiceReturn = registerService();
                // Both 0 and 2 count as successful registration; for example, -3 fails this test
                // and maps to -4005, while -1 from a failed bind matches no case and maps to
                // -4003.
                if (registServiceReturn != 0 && registServiceReturn != 2) {
                    if (registServiceReturn == -8) {
                        finishWithError(-6004);
                        return;
                    }
                    if (registServiceReturn == -3) {
                        finishWithError(-4005);
                        return;
                    }
                    if (registServiceReturn == -2) {
                        finishWithError(-4006);
                        return;
                    }
                    finishWithError(-4003);
                    return;
                }

                final int retCall = connectAndInvoke();
                if (retCall != 0) {
                    RpCookieAuthManager.getInstance(this).setErrorCode(-915);
                    finishWithError(-999);
                }

                return;
            }
            if (retValue == -7) {
                finishWithError(-4002);
                return;
            }
            if (retValue == -12) {
                // -12 is passed through unchanged, leaving its translation to toErrorCode.
                finishWithError(retValue);
                return;
            }
            // Other Error
            finishWithError(-4003);
        });
    }


    /**
     * registers the service with the ID app
     *
     * @return result reported by the ID app, -1 on failure
     */
    private synchronized int registerService() {
        Logger.debug("registerService");
        // Reset, with a new bind latch below, for the same reasons as in checkService.
        serviceResult = -1;
        int result = -1;
        try {
            bindLatch = new CountDownLatch(1);
            // bind
            boolean bindResult = bindIdAppServiceCustom();
            if (!bindResult) {
                // return failed
                return result;
            }
            try {
                // wait for bind complete
                bindLatch.await();
                callbackLatch = new CountDownLatch(1);
                final String className = DocomoIdEventReceiver.class.getName();
                // The receiver's class name is passed four times with serviceKey, and the outcome
                // arrives through onCompleteRegistService.
                result = idAppCustomService.requestRegisterService(0, serviceKey, className, className, className, className, serviceCallback);
                if (result != 0) {
                    return -1;
                }
                // wait for callback complete
                callbackLatch.await();
            } catch (InterruptedException e) {
                Logger.error(e, "Failed to complete registerService");
            } catch (RemoteException e) {
                Logger.error(e, "Failed to complete registerService");
            }
        } finally {
            // Runs on every exit path and unbinds only if the custom binder was received.
            unbindCustomService();
        }
        return serviceResult;
    }

    /**
     * sets the ERROR parameter into response Intent.
     *
     * @param intent the authorization intent
     */
    private void setErrorResultData(Intent intent) {
        // Only the one-time-token subclass gets an extra in the error result, one_time_token_key
        // set to an empty value; other subclasses add nothing.
        if (this instanceof OIDCGetOneTimeTokenActivity) {
            intent.putExtra("one_time_token_key", "");
        } else {
            Logger.debug("Failed to setErrorResultData");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in onCreate, or a recreated activity loses its session
        // id and service key.
        outState.putString("sessionParam", sessionId);
        outState.putString("SERVICE_KEY", serviceKey);
    }


    /**
     * call remote service
     *
     * @return call remote return value 0:success other:failed
     */
    private synchronized int connectAndInvoke() {
        Logger.debugValues("OIDCBaseActivity parameter :", sessionId, serviceKey);
        int credentialServiceResult = -1;
        try {
            // A new latch, because the one used by checkService or registerService has already
            // reached zero.
            bindLatch = new CountDownLatch(1);
            // bind
            boolean bindResult = bindOidcService();
            if (!bindResult) {
                // return failed
                return -1;
            }
            try {
                // wait for bind complete
                bindLatch.await();
                // No callback latch is awaited here; the return of callRemoteService alone decides
                // success, and any non-zero value becomes -1.
                credentialServiceResult = callRemoteService();
                if (credentialServiceResult != 0) {
                    // return failed
                    return -1;
                }
            } catch (InterruptedException e) {
                Logger.error(e, "Failed to complete registerService");
            } catch (RemoteException e) {
                Logger.error(e, "Failed to complete registerService");
            }
        } finally {
            unbindOidcService();
        }
        // After an interrupt or a RemoteException this is still -1, and runAuthFlow treats any
        // non-zero value as failure.
        return credentialServiceResult;
    }

    /**
     * Subclasses translate codes passed to finishWithError, such as -4003 or -999, into the value
     * placed in the errorCode extra.
     */
    protected abstract int toErrorCode(int errorCode);

    /**
     * callRemoteService
     *
     * @return call remoting return 0:success other:failed
     * @throws RemoteException A RemoteException is thrown when an error occurs in communication with the remote process (such as the other process terminating).
     */
    protected abstract int callRemoteService() throws RemoteException;

    /**
     * unbindService
     */
    private void unbindOidcService() {
        Logger.debug("unbindIdAppServiceCustom");
        // The null check skips unbinding when no binder arrived, and clearing the field makes a
        // second call do nothing.
        if (appService != null) {
            getApplicationContext().unbindService(oidcServiceConnection);
            appService = null;
        }
    }

    /**
     * unbindService
     */
    private void unbindIdAppService() {
        Logger.debug("unbindIdAppService");
        if (idAppService != null) {
            getApplicationContext().unbindService(idAppServiceConnection);
            idAppService = null;
        }
    }

    /**
     * unbindService custom
     */
    private void unbindCustomService() {
        Logger.debug("unbindIdAppServiceCustom");
        if (idAppCustomService != null) {
            getApplicationContext().unbindService(customServiceConnection);
            idAppCustomService = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy mExecutor.shutdownNow");
        // shutdownNow interrupts a worker blocked on a latch, so the flow stops and its finally
        // blocks unbind the services.
        executor.shutdownNow();
        BrowserUtils.unregisterBackDisableCallback(this);
    }
}
