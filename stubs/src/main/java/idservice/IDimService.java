package idservice;

/**
 * The ID manager app's service, bound without an action (hand-written AIDL Java).
 * It is the same remote interface as IDimServiceAppService (one descriptor, one numbering), under the names its
 * users here call.
 */
public interface IDimService extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IDimService {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDimService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDimService) {
                return (IDimService) iin;
            }
            return new IDimService.Stub.Proxy(obj);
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
                case TRANSACTION_getIdStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getIdStatus(data.readInt(), data.readString(), data.readString(), data.readString(), IdStatusCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDimService {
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
            public int getIdStatus(int requestCode, java.lang.String appId, java.lang.String serviceId, java.lang.String tokenStatusCode, IdStatusCallbacks callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeString(appId);
                    _data.writeString(serviceId);
                    _data.writeString(tokenStatusCode);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_getIdStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_getIdStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    int getIdStatus(int requestCode, java.lang.String appId, java.lang.String serviceId, java.lang.String tokenStatusCode, IdStatusCallbacks callbacks) throws android.os.RemoteException;
}
