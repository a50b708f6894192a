package idapp;

/**
 * The ID manager app's custom-action service (hand-written AIDL Java).
 * It is the same remote interface as IDimServiceAppServiceCustom (one descriptor, one numbering), under the names its
 * users here call.
 */
public interface IdAppServiceCustom extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IdAppServiceCustom {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppServiceCustom";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IdAppServiceCustom asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IdAppServiceCustom) {
                return (IdAppServiceCustom) iin;
            }
            return new IdAppServiceCustom.Stub.Proxy(obj);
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
                case TRANSACTION_registerService: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.registerService(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), IdAppServiceCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IdAppServiceCustom {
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
            public int registerService(int requestCode, java.lang.String serviceId, java.lang.String receiver1, java.lang.String receiver2, java.lang.String receiver3, java.lang.String receiver4, IdAppServiceCallbacks callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeString(serviceId);
                    _data.writeString(receiver1);
                    _data.writeString(receiver2);
                    _data.writeString(receiver3);
                    _data.writeString(receiver4);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerService, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int requestRegisterService(int requestCode, java.lang.String serviceId, java.lang.String receiver1, java.lang.String receiver2, java.lang.String receiver3, java.lang.String receiver4, IdAppServiceCallback callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeString(serviceId);
                    _data.writeString(receiver1);
                    _data.writeString(receiver2);
                    _data.writeString(receiver3);
                    _data.writeString(receiver4);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    // Unlike AIDL-generated proxies, which give each method its own transaction
                    // code, this method sends TRANSACTION_registerService with the same argument
                    // layout as registerService. A receiving Stub therefore dispatches the call to
                    // registerService, reading the callback as IdAppServiceCallbacks. That works
                    // only because IdAppServiceCallback and IdAppServiceCallbacks use the same
                    // descriptor.
                    mRemote.transact(Stub.TRANSACTION_registerService, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_registerService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    int registerService(int requestCode, java.lang.String serviceId, java.lang.String receiver1, java.lang.String receiver2, java.lang.String receiver3, java.lang.String receiver4, IdAppServiceCallbacks callbacks) throws android.os.RemoteException;

    int requestRegisterService(int requestCode, java.lang.String serviceId, java.lang.String receiver1, java.lang.String receiver2, java.lang.String receiver3, java.lang.String receiver4, IdAppServiceCallback callbacks) throws android.os.RemoteException;
}
