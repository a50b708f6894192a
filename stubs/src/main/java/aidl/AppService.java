package aidl;

/**
 * The ID manager app's service, bound with the action "DimServiceAppOIDCService" (hand-written
 * AIDL Java): one-time tokens and the ID-setting induction of the OIDC flow.
 */
public interface AppService extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements AppService {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppOIDCService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AppService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AppService) {
                return (AppService) iin;
            }
            return new AppService.Stub.Proxy(obj);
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
                case TRANSACTION_getOneTimeToken: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getOneTimeToken(data.readString(), data.readString(), OidcCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setHasIdInductionOidc: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.setHasIdInductionOidc(data.readInt(), data.readString(), OidcCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateExecutionIdInductionOidc: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.updateExecutionIdInductionOidc(data.readString(), OidcCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AppService {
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
            public int getOneTimeToken(java.lang.String serviceKey, java.lang.String sessionParam, OidcCallbacks callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceKey);
                    _data.writeString(sessionParam);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_getOneTimeToken, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setHasIdInductionOidc(int doInduction, java.lang.String sessionParam, OidcCallbacks callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(doInduction);
                    _data.writeString(sessionParam);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_setHasIdInductionOidc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int updateExecutionIdInductionOidc(java.lang.String sessionParam, OidcCallbacks callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sessionParam);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_updateExecutionIdInductionOidc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_getOneTimeToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setHasIdInductionOidc = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateExecutionIdInductionOidc = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    int getOneTimeToken(java.lang.String serviceKey, java.lang.String sessionParam, OidcCallbacks callbacks) throws android.os.RemoteException;

    int setHasIdInductionOidc(int doInduction, java.lang.String sessionParam, OidcCallbacks callbacks) throws android.os.RemoteException;

    int updateExecutionIdInductionOidc(java.lang.String sessionParam, OidcCallbacks callbacks) throws android.os.RemoteException;
}
