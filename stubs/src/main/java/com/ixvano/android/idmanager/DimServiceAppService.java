package com.ixvano.android.idmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import aidl.AppService;
import aidl.OidcCallbacks;

/**
 * Stand-in for the ID manager app's service (not part of this project; no registry serves it).
 * It answers as a device on which no ID is set up: every ID request is taken and answered with the
 * no-ID result, registrations are refused, and the OIDC service hands out no token. Bound without
 * an action it is IDimServiceAppService, with "DimServiceAppServiceCustom" the custom service, with
 * "DimServiceAppOIDCService" the OIDC service.
 */
public class DimServiceAppService extends Service {

    /** Result of an ID request while no ID is set up. */
    public static final int RESULT_NO_ID = -12;
    /** Result of an OIDC token request while no ID is set up. */
    public static final int OIDC_RESULT_NO_ID = -8008;
    /** Synchronous answer to a request that is not taken. */
    public static final int REFUSED = -1;
    /**
     * The versions a check-service answer carries: this app's protocol version (the app manager's
     * own, so no update is asked for) and the protocol version the sign-in SDKs check (1.2 or later).
     */
    public static final String PROTOCOL_VERSION = "01.01";
    public static final String PROTOCOL_VERSION_SDK = "1.2";

    private final IDimServiceAppService.Stub service = new IDimServiceAppService.Stub() {
        @Override
        public int getIdStatus(int requestCode, String appId, String serviceId, String tokenStatusCode,
                               IDimServiceAppCallbacks callbacks) throws RemoteException {
            callbacks.onCompleteGetIdStatus(requestCode, RESULT_NO_ID, null, false, false, false);
            return 0;
        }

        @Override
        public int getAuthToken(int requestCode, String appId, String serviceId, int requestType, String extra,
                                IDimServiceAppCallbacks callbacks) throws RemoteException {
            callbacks.onCompleteGetAuthToken(requestCode, RESULT_NO_ID, null, null, null);
            return 0;
        }

        @Override
        public int checkService(int requestCode, String serviceId, IDimServiceAppCallbacks callbacks) throws RemoteException {
            callbacks.onCompleteCheckService(requestCode, RESULT_NO_ID, PROTOCOL_VERSION, PROTOCOL_VERSION_SDK);
            return 0;
        }

        @Override
        public int getOneTimePassword(int requestCode, String appId, String serviceId, int valueType, String extra,
                                      IDimServiceAppCallbacks callbacks) throws RemoteException {
            callbacks.onCompleteGetOneTimePassword(requestCode, RESULT_NO_ID, null, null, null);
            return 0;
        }

        @Override
        public void updateIdManager(String protocolVersion, String serviceId) {
        }
    };

    private final IDimServiceAppServiceCustom.Stub customService = new IDimServiceAppServiceCustom.Stub() {
        @Override
        public int registServiceWithReceiver(int requestCode, String serviceId, String receiver1, String receiver2,
                                             String receiver3, String receiver4, IDimServiceAppCallbacks callbacks) {
            return REFUSED;
        }
    };

    private final AppService.Stub oidcService = new AppService.Stub() {
        @Override
        public int getOneTimeToken(String serviceKey, String sessionParam, OidcCallbacks callbacks) throws RemoteException {
            callbacks.onCompleteGetOneTimeTokenOIDC(OIDC_RESULT_NO_ID, null, sessionParam);
            return 0;
        }

        @Override
        public int setHasIdInductionOidc(int doInduction, String sessionParam, OidcCallbacks callbacks) {
            return REFUSED;
        }

        @Override
        public int updateExecutionIdInductionOidc(String sessionParam, OidcCallbacks callbacks) {
            return REFUSED;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        if ("DimServiceAppServiceCustom".equals(action)) {
            return customService;
        }
        if ("DimServiceAppOIDCService".equals(action)) {
            return oidcService;
        }
        return service;
    }
}
