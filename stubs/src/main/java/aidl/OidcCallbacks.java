package aidl;

/**
 * Callbacks of the ID manager app's OIDC service (hand-written AIDL Java). One-way.
 */
public interface OidcCallbacks extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements OidcCallbacks {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppOIDCCallbacks";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OidcCallbacks asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OidcCallbacks) {
                return (OidcCallbacks) iin;
            }
            return new OidcCallbacks.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCompleteGetOneTimeTokenOIDC: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteGetOneTimeTokenOIDC(data.readInt(), data.readString(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteSetHasIdInductionOIDC: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteSetHasIdInductionOIDC(data.readInt(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteUpdateExecutionIdInductionOIDC: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteUpdateExecutionIdInductionOIDC(data.readInt(), data.readInt(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteOidcStrings: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteOidcStrings(data.readInt(), data.readString(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteOidcStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteOidcStatus(data.readInt(), data.readInt(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteOidcResult: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteOidcResult(data.readInt(), data.readInt(), data.readString());
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OidcCallbacks {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onCompleteGetOneTimeTokenOIDC(int result, java.lang.String oneTimeToken, java.lang.String sessionParam) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeString(oneTimeToken);
                    _data.writeString(sessionParam);
                    mRemote.transact(Stub.TRANSACTION_onCompleteGetOneTimeTokenOIDC, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteSetHasIdInductionOIDC(int result, java.lang.String sessionParam) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeString(sessionParam);
                    mRemote.transact(Stub.TRANSACTION_onCompleteSetHasIdInductionOIDC, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteUpdateExecutionIdInductionOIDC(int result, int mode, java.lang.String sessionParam) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeInt(mode);
                    _data.writeString(sessionParam);
                    mRemote.transact(Stub.TRANSACTION_onCompleteUpdateExecutionIdInductionOIDC, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteOidcStrings(int result, java.lang.String value1, java.lang.String value2) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeString(value1);
                    _data.writeString(value2);
                    mRemote.transact(Stub.TRANSACTION_onCompleteOidcStrings, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteOidcStatus(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeInt(status);
                    _data.writeString(sessionParam);
                    mRemote.transact(Stub.TRANSACTION_onCompleteOidcStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteOidcResult(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeInt(status);
                    _data.writeString(sessionParam);
                    mRemote.transact(Stub.TRANSACTION_onCompleteOidcResult, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onCompleteGetOneTimeTokenOIDC = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCompleteSetHasIdInductionOIDC = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onCompleteUpdateExecutionIdInductionOIDC = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onCompleteOidcStrings = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onCompleteOidcStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onCompleteOidcResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    void onCompleteGetOneTimeTokenOIDC(int result, java.lang.String oneTimeToken, java.lang.String sessionParam) throws android.os.RemoteException;

    void onCompleteSetHasIdInductionOIDC(int result, java.lang.String sessionParam) throws android.os.RemoteException;

    void onCompleteUpdateExecutionIdInductionOIDC(int result, int mode, java.lang.String sessionParam) throws android.os.RemoteException;

    void onCompleteOidcStrings(int result, java.lang.String value1, java.lang.String value2) throws android.os.RemoteException;

    void onCompleteOidcStatus(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException;

    void onCompleteOidcResult(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException;
}
