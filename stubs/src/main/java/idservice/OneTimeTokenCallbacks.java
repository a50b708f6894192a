/*
 * Defines a binder callback interface of six one-way methods: Stub attaches itself under a fixed
 * descriptor and, in onTransact, checks that descriptor and reads each incoming parcel by its
 * transaction code, while Proxy writes the same arguments in the same order and sends them with
 * FLAG_ONEWAY and no reply parcel. Adapter gives every callback an empty body, so a subclass
 * overrides only the results it waits for. Any change to argument order or transaction codes must
 * be made in Proxy and onTransact together.
 */
package idservice;

/**
 * Callbacks of the ID manager app's OIDC service (hand-written AIDL Java).
 * It is the same remote interface as aidl.OidcCallbacks (one descriptor, one numbering), under the
 * method names its users here implement.
 */
public interface OneTimeTokenCallbacks extends android.os.IInterface {

    /** Stub whose methods do nothing; callers override the results they wait for. */
    public static abstract class Adapter extends OneTimeTokenCallbacks.Stub {
        @Override
        public void onCompleteGetOneTimeTokenOIDC(int result, java.lang.String oneTimeToken, java.lang.String sessionParam) throws android.os.RemoteException {}

        @Override
        public void onRequestError(int result, java.lang.String sessionParam) throws android.os.RemoteException {}

        @Override
        public void onCompleteOneTimeTokenRequest(int result, int mode, java.lang.String sessionParam) throws android.os.RemoteException {}

        @Override
        public void onCompleteSidRequest(int result, java.lang.String value1, java.lang.String value2) throws android.os.RemoteException {}

        @Override
        public void onCompleteOneTimeTokenIssue(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException {}

        @Override
        public void onCompleteWithErrorMessage(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException {}
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements OneTimeTokenCallbacks {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppOIDCCallbacks";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OneTimeTokenCallbacks asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OneTimeTokenCallbacks) {
                return (OneTimeTokenCallbacks) iin;
            }
            return new OneTimeTokenCallbacks.Stub.Proxy(obj);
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
                case TRANSACTION_onRequestError: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onRequestError(data.readInt(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteOneTimeTokenRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteOneTimeTokenRequest(data.readInt(), data.readInt(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteSidRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteSidRequest(data.readInt(), data.readString(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteOneTimeTokenIssue: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteOneTimeTokenIssue(data.readInt(), data.readInt(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteWithErrorMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteWithErrorMessage(data.readInt(), data.readInt(), data.readString());
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OneTimeTokenCallbacks {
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
            public void onRequestError(int result, java.lang.String sessionParam) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeString(sessionParam);
                    mRemote.transact(Stub.TRANSACTION_onRequestError, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteOneTimeTokenRequest(int result, int mode, java.lang.String sessionParam) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeInt(mode);
                    _data.writeString(sessionParam);
                    mRemote.transact(Stub.TRANSACTION_onCompleteOneTimeTokenRequest, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteSidRequest(int result, java.lang.String value1, java.lang.String value2) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeString(value1);
                    _data.writeString(value2);
                    mRemote.transact(Stub.TRANSACTION_onCompleteSidRequest, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteOneTimeTokenIssue(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeInt(status);
                    _data.writeString(sessionParam);
                    mRemote.transact(Stub.TRANSACTION_onCompleteOneTimeTokenIssue, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteWithErrorMessage(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeInt(status);
                    _data.writeString(sessionParam);
                    mRemote.transact(Stub.TRANSACTION_onCompleteWithErrorMessage, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onCompleteGetOneTimeTokenOIDC = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onRequestError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onCompleteOneTimeTokenRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onCompleteSidRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onCompleteOneTimeTokenIssue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onCompleteWithErrorMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    void onCompleteGetOneTimeTokenOIDC(int result, java.lang.String oneTimeToken, java.lang.String sessionParam) throws android.os.RemoteException;

    void onRequestError(int result, java.lang.String sessionParam) throws android.os.RemoteException;

    void onCompleteOneTimeTokenRequest(int result, int mode, java.lang.String sessionParam) throws android.os.RemoteException;

    void onCompleteSidRequest(int result, java.lang.String value1, java.lang.String value2) throws android.os.RemoteException;

    void onCompleteOneTimeTokenIssue(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException;

    void onCompleteWithErrorMessage(int result, int status, java.lang.String sessionParam) throws android.os.RemoteException;
}
