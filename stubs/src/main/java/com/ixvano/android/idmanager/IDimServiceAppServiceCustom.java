/*
 * Follows the same proxy and dispatch pattern as IDimServiceAppService, but with a single call,
 * registServiceWithReceiver, under FIRST_CALL_TRANSACTION + 0. The proxy writes the request code,
 * the service ID, four receiver strings and the callback binder. onTransact reads them back in
 * that order and returns the int result.
 */
package com.ixvano.android.idmanager;

/**
 * The ID manager app's service, bound with the action "DimServiceAppServiceCustom" (hand-written
 * AIDL Java): registers a service with the receivers the app notifies.
 */
public interface IDimServiceAppServiceCustom extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IDimServiceAppServiceCustom {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppServiceCustom";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDimServiceAppServiceCustom asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDimServiceAppServiceCustom) {
                return (IDimServiceAppServiceCustom) iin;
            }
            return new IDimServiceAppServiceCustom.Stub.Proxy(obj);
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
                case TRANSACTION_registServiceWithReceiver: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.registServiceWithReceiver(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), IDimServiceAppCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDimServiceAppServiceCustom {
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
            public int registServiceWithReceiver(int requestCode, java.lang.String serviceId, java.lang.String receiver1, java.lang.String receiver2, java.lang.String receiver3, java.lang.String receiver4, IDimServiceAppCallbacks callbacks) throws android.os.RemoteException {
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
                    mRemote.transact(Stub.TRANSACTION_registServiceWithReceiver, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_registServiceWithReceiver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    int registServiceWithReceiver(int requestCode, java.lang.String serviceId, java.lang.String receiver1, java.lang.String receiver2, java.lang.String receiver3, java.lang.String receiver4, IDimServiceAppCallbacks callbacks) throws android.os.RemoteException;
}
