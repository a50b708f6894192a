/*
 * Reuses the IDimServiceAppService descriptor, so its proxy talks to the same remote object, but
 * it declares only the checkService call at FIRST_CALL_TRANSACTION + 2. requestCheckService is
 * marshalled exactly like checkService and sends the same code, so on a Stub of this interface
 * both calls reach checkService. Any other code falls through to Binder.
 */
package idapp;

/**
 * The ID manager app's service, bound without an action (hand-written AIDL Java).
 * It is the same remote interface as IDimServiceAppService (one descriptor, one numbering), under the names its
 * users here call.
 */
public interface IdAppService extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IdAppService {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IdAppService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IdAppService) {
                return (IdAppService) iin;
            }
            return new IdAppService.Stub.Proxy(obj);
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
                case TRANSACTION_checkService: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.checkService(data.readInt(), data.readString(), IdAppServiceCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IdAppService {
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
            public int checkService(int requestCode, java.lang.String serviceId, IdAppServiceCallbacks callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeString(serviceId);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_checkService, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int requestCheckService(int requestCode, java.lang.String serviceId, IdAppServiceCallback callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeString(serviceId);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_checkService, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * This must stay equal to offset 2 in IDimServiceAppService, because both interfaces share
         * one descriptor.
         */
        static final int TRANSACTION_checkService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    int checkService(int requestCode, java.lang.String serviceId, IdAppServiceCallbacks callbacks) throws android.os.RemoteException;

    int requestCheckService(int requestCode, java.lang.String serviceId, IdAppServiceCallback callbacks) throws android.os.RemoteException;
}
