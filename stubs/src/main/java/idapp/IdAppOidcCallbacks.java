package idapp;

import aidl.OidcCallbacks;

/**
 * Callbacks of the ID manager app's OIDC service (hand-written AIDL Java). It is aidl.OidcCallbacks
 * (one descriptor, one numbering) under the one-time token name its users here implement; Default
 * is the binder they extend.
 */
public interface IdAppOidcCallbacks extends OidcCallbacks {

    void onCompleteGetOneTimeTokenOidc(int result, java.lang.String oneTimeToken, java.lang.String sessionParam) throws android.os.RemoteException;

    /** Binder whose results do nothing, except the one-time token, which goes to the name above. */
    public static abstract class Default extends OidcCallbacks.Stub implements IdAppOidcCallbacks {
        @Override
        public void onCompleteGetOneTimeTokenOIDC(int result, java.lang.String oneTimeToken, java.lang.String sessionParam) throws android.os.RemoteException {
            onCompleteGetOneTimeTokenOidc(result, oneTimeToken, sessionParam);
        }

        @Override
        public void onCompleteGetOneTimeTokenOidc(int result, java.lang.String oneTimeToken, java.lang.String sessionParam) throws android.os.RemoteException {}

        @Override
        public void onCompleteSetHasIdInductionOIDC(int result, java.lang.String sessionParam) throws android.os.RemoteException {}

        @Override
        public void onCompleteUpdateExecutionIdInductionOIDC(int result, int mode, java.lang.String sessionParam) throws android.os.RemoteException {}

        @Override
        public void onCompleteOidcStrings(int result, java.lang.String value1, java.lang.String value2) throws android.os.RemoteException {}

        @Override
        public void onCompleteOidcStatus(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException {}

        @Override
        public void onCompleteOidcResult(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException {}
    }
}
