package idapp;

/**
 * The ID manager app's OIDC service (hand-written AIDL Java).
 * It is the same remote interface as aidl.AppService (one descriptor, one numbering), under the name
 * its users here call.
 */
public interface OidcAppService extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements OidcAppService {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppOIDCService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OidcAppService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OidcAppService) {
                return (OidcAppService) iin;
            }
            return new OidcAppService.Stub.Proxy(obj);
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
                case TRANSACTION_getOneTimeTokenOIDC: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getOneTimeTokenOIDC(data.readString(), data.readString(), idservice.OneTimeTokenCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OidcAppService {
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
            public int getOneTimeTokenOIDC(java.lang.String serviceKey, java.lang.String sessionParam, idservice.OneTimeTokenCallbacks callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceKey);
                    _data.writeString(sessionParam);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_getOneTimeTokenOIDC, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_getOneTimeTokenOIDC = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    int getOneTimeTokenOIDC(java.lang.String serviceKey, java.lang.String sessionParam, idservice.OneTimeTokenCallbacks callbacks) throws android.os.RemoteException;
}
