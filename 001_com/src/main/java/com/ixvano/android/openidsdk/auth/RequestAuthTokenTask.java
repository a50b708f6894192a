/*
 * Gets a one-time password from the ID manager's remote service and returns it as the auth token.
 * The calling thread binds to the service, makes a remote call and unbinds. It then blocks on
 * resultQueue until the callback stub posts that request's result code. The flow runs
 * checkService, then the protocol version check, then registerService if the service reports it is
 * not registered, then requestOneTimePassword. Binding is synchronous because each bind method
 * blocks on connectionQueue until a ServiceConnection posts a token. ServiceConnection callbacks
 * arrive on the main thread, so these steps must not run there.
 */
package com.ixvano.android.openidsdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixvano.android.idmanager.IDimServiceAppCallbacks;
import com.ixvano.android.idmanager.IDimServiceAppService;
import com.ixvano.android.idmanager.IDimServiceAppServiceCustom;

import java.net.HttpURLConnection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Authentication task class for requiring authentication.
 *
 */
class RequestAuthTokenTask extends AbstractAuthTask {

    /**
     * Set by serviceConnection when the bind completes and cleared when the service disconnects.
     */
    protected IDimServiceAppService service;

    /** IdManager's package name */
    private static final String idManagerPackage = "com.ixvano.android.idmanager";
    /** IdManager's service class name */
    private static final String serviceClassName = "com.ixvano.android.idmanager.DimServiceAppService";
    /** IdManager's custom service action */
    private static final String customServiceAction = "DimServiceAppServiceCustom";
    /** OpenIDSDK's broadcast receiver event class name */
    private static final String eventReceiverClassName = "com.ixvano.android.openidsdk.auth.DocomoIdEventReceiver";
    private static final int noFlags = 0;
    /** Integer value indicate "SERVICE_AVAILABLE" */
    private static final int SERVICE_AVAILABLE = 1;
    /** Integer value indicate "SERVICE_REGISTERED" */
    private static final int SERVICE_REGISTERED = 2;
    /** Regex String to split version information */
    private static final String versionRegex = "\\.";

    /** Indicate whether authentication has done or not. true as Auth done. */
    private boolean authenticated = false;
    /** Authentication token string */
    private String authToken;
    /** Protocol version stored by Service callback */
    private String protocolVersion2;

    /** BlockingQueue for Callback */
    private BlockingQueue<Integer> resultQueue = new ArrayBlockingQueue<Integer>(1);
    /** BlockingQueue for Connections */
    private BlockingQueue<Object> connectionQueue = new ArrayBlockingQueue<Object>(1);

    /**
     * Receives the remote results. Each handler stores any side value in a field before it puts
     * the result code, so the waiting thread sees that value after take() returns. The queue holds
     * one element, so a second result would block until the first one is taken.
     */
    IDimServiceAppCallbacks callback = new IDimServiceAppCallbacks.Stub() {

        @Override
        public void onCompleteCheckService(int requestCode, int result, String appId,
                                           String version) throws RemoteException {
            LogUtil.d(LogUtil.calledFrom(),
                            "IDimServiceAppCallbacks#onCompleteCheckService ,result="
                                            + String.valueOf(result));
            // hasMatchedProtocolVersion reads this value in checkService right after take()
            // returns.
            protocolVersion2 = version; // for protocol check
            try {
                resultQueue.put(result);
            } catch (InterruptedException e) {
                // This records the failure on the task itself because the callback cannot throw it
                // back to the thread that is waiting.
                setDetailCode(9081);
                setException(e);
                return;
            }
        }

        @Override
        public void onCompleteGetAuthToken(int requestCode, int result, String appId,
                                           String authToken, String errorString) {
            LogUtil.d(LogUtil.calledFrom(), "IDimServiceAppCallbacks#onCompleteGetAuthToken");
            LogUtil.d(LogUtil.calledFrom(), "Result:" + String.valueOf(result));
            // The parameter hides the field, so the outer instance has to be named here.
            RequestAuthTokenTask.this.authToken = authToken;
            try {
                resultQueue.put(result);
            } catch (InterruptedException e) {
                setDetailCode(9081);
                setException(e);
                return;
            }
        }
        
        @Override
        public void onCompleteGetOneTimePassword(int requestCode, int result, String appId,
                                           String oneTimePassword, String errorString) {
            LogUtil.d(LogUtil.calledFrom(), "IDimServiceAppCallbacks#onCompleteGetOneTimePassword");
            LogUtil.d(LogUtil.calledFrom(), "Result:" + String.valueOf(result));
            // No parameter hides authToken here, so this writes the outer field.
            // doInBackgroundSafe returns this value.
            authToken = oneTimePassword;
            try {
                resultQueue.put(result);
            } catch (InterruptedException e) {
                setDetailCode(9081);
                setException(e);
                return;
            }
        }
        
        // This handler puts nothing on resultQueue, so no step in this class waits on it.
        @Override
        public void onCompleteGetIdStatus(int requestCode, int result, String appId,
                boolean isDefault, boolean isValid, boolean isLatestVersion) {
        }
        
        @Override
        public void onCompleteRegistService(int requestCode, final int result) {
            LogUtil.d(LogUtil.calledFrom(), "IDimServiceAppCallbacks#onCompleteRegistService");
            try {
                // Wakes registerService, which is blocked in take() after the registration call.
                resultQueue.put(result);
            } catch (InterruptedException e) {
                setDetailCode(9081);
                setException(e);
                return;
            }
        }
    };

    /**
     * Used only for the binding to the custom-action service that registerService needs. It shares
     * connectionQueue with serviceConnection.
     */
    protected ServiceConnection customServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.d(LogUtil.calledFrom(),
                            "RequestAuthTokenTask#onServiceConnected(for Custom)");
            // The proxy is stored before the token is put, so bindCustomService reads a non-null
            // value once take() returns.
            customService = IDimServiceAppServiceCustom.Stub.asInterface(iBinder);
            try {
                // The token's value is ignored. Only its arrival matters.
                connectionQueue.put(new Object());
            } catch (InterruptedException e) {
                setDetailCode(9081);
                setException(e);
                return;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            customService = null;
        }
    };

    /**
     * Written by both customServiceConnection and registerService. It becomes null on disconnect.
     */
    protected IDimServiceAppServiceCustom customService;

    /**
     * Constructor
     */
    protected RequestAuthTokenTask(Context context, String client_id, int docomoIdFramewrk_version,
                                   int requestCode) {
        // All arguments go straight to the superclass.
        super(context, client_id, docomoIdFramewrk_version, requestCode);
    }

    /**
     * Constructor
     */
    protected RequestAuthTokenTask(Context context, String endPoint, HttpURLConnection connection,
                               String httpMethod, byte[] data, int docomoIdFramewrk_version,
                               int requestCode) {
        // The arguments are passed in the order the superclass takes them, which puts connection
        // and httpMethod before endPoint.
        super(context, connection, httpMethod, endPoint, data, docomoIdFramewrk_version,
               requestCode);
    }

    /**
     * Register service to API
     * 
     * @return true : Registration succeeded (result 0 or SERVICE_REGISTERED)
     *         false : Register failed
     * @throws RemoteException
     * @throws InterruptedException
     */
    private final boolean registerService() throws InterruptedException, RemoteException {

        LogUtil.d(LogUtil.calledFrom(), "RequestAuthTokenTask#registerService called");

        // Blocks until connected; a null return means binding failed or was interrupted.
        customService = bindCustomService();
        if (customService == null) {
            return false;
        }
        int request_code = 0;
        // The receiver class in this package is passed for each of the four receiver name
        // arguments. A return of -1 means no callback will follow.
        int result = customService.registServiceWithReceiver(request_code, clientId,
                        eventReceiverClassName, eventReceiverClassName,
                        eventReceiverClassName, eventReceiverClassName, callback);
        // The binding is released at once because the real result comes back through the callback,
        // not through the bound proxy.
        unbindServices();
        LogUtil.d(LogUtil.calledFrom(), "Register service request result : " + String.valueOf(result));
        
        // Judge to necessity of waiting for callback
        if (result == -1) {
            setDetailCode(9061);
            return false;
        } else {

            // Wait a callback
            result = resultQueue.take();
            // The cancel check comes after take() so that the result posted for this request is
            // still consumed.
            if (isCancelled()) {
                return false;
            }
            publishProgress(20);
            LogUtil.d(LogUtil.calledFrom(), "Register service result : " + String.valueOf(result));

            // Set DetailCode by registration result
            if (result == SERVICE_REGISTERED) {
                return true;
            }
            switch (result) {
                case -9:
                    setDetailCode(9063);
                    break;
                case -8:
                    setDetailCode(9062);
                    break;
                case -3:
                    setDetailCode(9064);
                    break;
                case -2:
                    setDetailCode(9065);
                    break;
                case 0:
                    return true;
                case -1:
                default:
                    setDetailCode(9066);
                    break;

            }
            return false;
        }
    }

    /**
     * Check service version and protocol version.
     * 
     * @return true : Version check done.
     *         false : Version is found old
     */
    final boolean hasMatchedProtocolVersion(String protocol) {

        LogUtil.d(LogUtil.calledFrom(),
                        "RequestAuthTokenTask#hasMatchedProtocolVersion : " + protocol);

        // split takes a regular expression, so the dot is escaped. For example, "1.2" gives ["1",
        // "2"].
        String[] comCenter_version = protocol.split(versionRegex);
        try {
            // The minimum accepted version is 1.2. "0.9" and "1.1" both set 9013, while "1.2" and
            // "2.0" pass on to the major version comparison.
            if (Integer.parseInt(comCenter_version[0]) < 1) {
                setDetailCode(9013);
                return false;
            }
            if (Integer.parseInt(comCenter_version[0]) == 1
                            && Integer.parseInt(comCenter_version[1]) < 2) {
                setDetailCode(9013);
                return false;
            }
            // Check version later major version
            if (Integer.parseInt(comCenter_version[0]) > protocolVersion) {
                LogUtil.d(LogUtil.calledFrom(), "App version older than IdManager(ver:"
                                + String.valueOf(protocolVersion) + ")");
                setDetailCode(9012);
                return false;
            } else if (Integer.parseInt(comCenter_version[0]) < protocolVersion) {
                LogUtil.d(LogUtil.calledFrom(), "IdManager version older than App(ver:"
                                + String.valueOf(protocolVersion) + ")");
                setDetailCode(9011);
                try {
                    // update framework
                    DocomoIdBridge framewrk = new DocomoIdBridge(context);
                    // A RemoteException from the update request is printed and not otherwise
                    // handled, and the method still returns false.
                    framewrk.updateDocomoIdManager(protocolVersion, requestCode, clientId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        } catch (NumberFormatException e) {
            setDetailCode(9032);
            setException(e);
            return false;
        }
        return true;
    }

    /**
     * The binding to the plain service, used by checkService and requestOneTimePassword.
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.d(LogUtil.calledFrom(), "RequestAuthTokenTask#onServiceConnected");
            service = IDimServiceAppService.Stub.asInterface(iBinder);
            try {
                connectionQueue.put(new Object());
            } catch (InterruptedException e) {
                setDetailCode(9081);
                setException(e);
                return;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            service = null;
        }
    };

    /**
     * Returns the connected proxy, or null after setting 9031 (bind refused) or 9081 (interrupted
     * while waiting).
     */
    protected IDimServiceAppService bindDimService() {
        LogUtil.d(LogUtil.calledFrom(), "AbstractAuthTask#getIDimServiceAppService called");
        Intent i = new Intent();

        i.setClassName(idManagerPackage, serviceClassName);
        // If binding cannot start, no connection callback arrives, so do not wait for one.
        if (!context.bindService(i, serviceConnection, context.BIND_AUTO_CREATE)) {
            setDetailCode(9031);
            return null;
        }
        try {
            // Blocks until serviceConnection posts its token.
            connectionQueue.take();
        } catch (InterruptedException e) {
            setDetailCode(9081);
            setException(e);
            return null;
        }
        return service;
    }

    /**
     * Works like bindDimService but binds through customServiceConnection. It returns a custom
     * service proxy.
     */
    protected IDimServiceAppServiceCustom bindCustomService() {
        LogUtil.d(LogUtil.calledFrom(),
                        "AbstractAuthTask#getIDimServiceAppServiceCustom called");
        Intent i = new Intent();
        i.setClassName(idManagerPackage, serviceClassName);
        // The same component with this action gives the custom interface in place of the plain
        // one.
        i.setAction(customServiceAction);
        if (!context.bindService(i, customServiceConnection, context.BIND_AUTO_CREATE)) {
            setDetailCode(9031);
            return null;
        }
        try {
            connectionQueue.take();
        } catch (InterruptedException e) {
            setDetailCode(9081);
            setException(e);
            return null;
        }
        return customService;
    }

    /**
     * Getter for authentication has done or not
     * 
     * @return true : Authentiction done
     */
    protected boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * Unbind services
     */
    protected void unbindServices() {

        // unbindService throws IllegalArgumentException for a connection that is not bound, and
        // that exception is ignored here.
        try {
            context.unbindService(serviceConnection);
            context.unbindService(customServiceConnection);
        } catch (IllegalArgumentException iae) {
        }

    }

    /**
     * Judge service is available of not
     * 
     * @return true : Service is available
     *         false : Service is not available
     * @throws RemoteException
     * @throws InterruptedException
     */
    final boolean checkService() throws RemoteException, InterruptedException {

        // Returns true when the service is available, or when it was not registered and
        // registration then succeeded. Every false return except a cancel has set a detail code
        // first.
        LogUtil.d(LogUtil.calledFrom(), "RequestAuthTokenTask#checkService called");

        int result, request_code;
        request_code = 0;
        service = bindDimService();
        if (service == null) {
            return false;
        }
        // A return of -1 means the request was not accepted, so no callback is waited for.
        result = service.checkService(request_code, clientId, callback);
        unbindServices();
        if (result == -1) {
            setDetailCode(9051);
            return false;
        }
        // This consumes the result from onCompleteCheckService, which stored protocolVersion2
        // before posting it.
        result = resultQueue.take();
        if (isCancelled()) {
            return false;
        }
        publishProgress(10);
        // The version check runs before the result switch, so a version mismatch is reported ahead
        // of any result code.
        if (!hasMatchedProtocolVersion(protocolVersion2)) {
            return false;
        }
        // Set DetailCode by checkService result
        switch (result) {
            // Case labels can come in any order. For example, -7 sets 9053, and any value not
            // listed falls to default and sets 9055.
            case -12:
                LogUtil.d(LogUtil.calledFrom(), "checkService result: RESULT_NO_AVAILABLE_ID");
                setDetailCode(9052);
                return false;
            case -6:
                LogUtil.d(LogUtil.calledFrom(),
                                "checkService result: RESULT_INCOMPATIBLE_ENVIRONMENT");
                setDetailCode(9054);
                return false;
            case -7:
                LogUtil.d(LogUtil.calledFrom(), "checkService result: RESULT_NOT_AVAILABLE");
                setDetailCode(9053);
                return false;
            // Not registered is recoverable. Registration runs, and on success the break reaches
            // the final return true.
            case -10:
                LogUtil.d(LogUtil.calledFrom(),
                                "checkService result: RESULT_NOT_REGISTERED_SERVICE");
                if (isCancelled()) {
                    return false;
                }
                publishProgress(15);
                if (!registerService()) {
                    return false;
                }
                break;
            case -1:
                LogUtil.d(LogUtil.calledFrom(), "checkService result: RESULT_INTERNAL_ERROR");
                setDetailCode(9055);
                return false;
            default:
                LogUtil.d(LogUtil.calledFrom(), "checkService result: REQUEST_INTERNAL_ERROR");
                setDetailCode(9055);
                return false;
            case SERVICE_AVAILABLE:
                LogUtil.d(LogUtil.calledFrom(), "checkService result: RESULT_SERVICE_AVAILABLE");
                return true;
        }
        // Reached only through the -10 case after registerService succeeds.
        return true;
    }
    
    /**
     * Asks the service for a one-time password and waits for onCompleteGetOneTimePassword, which
     * stores it in authToken. Only a callback result of 0 is a success. Every other value sets a
     * detail code, with 9070 for -1 and for unlisted values.
     */
    final boolean requestOneTimePassword() throws RemoteException, InterruptedException {
        int result, request_code, value_type;
        request_code = 0;
        service = bindDimService();
        if (service == null) {
            return false;
        }
        value_type = 2;
        // A return of -1 means the request was rejected and no callback will come.
        result = service.getOneTimePassword(request_code, null, clientId, value_type, null, callback);
        unbindServices();
        LogUtil.d(LogUtil.calledFrom(), "getOneTimePassword request result:" +
        String.valueOf(result));

        if (result == -1) {
            setDetailCode(9071);
            return false;
        }
        // Progress moves to 30 only after a result has arrived and the task is not cancelled.
        result = resultQueue.take();
        if (isCancelled()) {
            LogUtil.d(LogUtil.calledFrom(), "return false");         
            return false;
        }
        publishProgress(30);

        switch (result) {
        // For example, -11 sets 9073 and -2 sets 9079.
        case -14:
            setDetailCode(9077);
            return false;
        case -12:
            setDetailCode(9074);
            return false;
        case -11:
            setDetailCode(9073);
            return false;
        case -10:
            setDetailCode(9072);
            return false;
        case -5:
            setDetailCode(9075);
            return false;
        case -4:
            setDetailCode(9076);
            return false;
        case -3:
            setDetailCode(9078);
            return false;
        case -2:
            setDetailCode(9079);
            return false;
        case -1:
            setDetailCode(9070);
            return false;
        case 0:
            return true;
        default:
            setDetailCode(9070);
            return false;
        }

    }

    /**
     * Returns the one-time password, or null on any failure. A missing or empty client ID and a
     * cancel return null without a detail code. Every other failure has a code set by the step
     * that failed or by the catch blocks below.
     */
    @Override
    protected String doInBackgroundSafe(Void... arg) {

        LogUtil.d(LogUtil.calledFrom(), "RequestAuthTokenTask#doInBackgroundSafe called");

        // Require a non-empty id before calling the service
        if (clientId == null) {
            return null;
        }
        if (clientId.isEmpty()) {
            return null;
        }

        // The cancel check comes before any binding, so a task cancelled early never contacts the
        // service.
        if (isCancelled()) {
            return null;
        }
        publishProgress(0);

        // Check if IDManager is available or not
        try {
            // checkService must succeed before the password request, because it checks the
            // protocol version and may register the service.
            if (!checkService()) {
                return null;
            }
            if (!requestOneTimePassword()) {
                return null;
            }
            // Set only when both steps succeed, and readable through isAuthenticated.
            authenticated = true;
        } catch (RemoteException remoteException) {
            // A remote failure uses the same code as a refused bind.
            setDetailCode(9031);
            setException(remoteException);
            return null;
        } catch (InterruptedException interruptedException) {
            setDetailCode(9081);
            setException(interruptedException);
            return null;
        } 

        // Runs only on success. Each remote step has already unbound after its call, and a
        // connection that is already unbound is ignored.
        unbindServices();
        // This is the value stored by onCompleteGetOneTimePassword.
        return this.authToken;
    }

}
