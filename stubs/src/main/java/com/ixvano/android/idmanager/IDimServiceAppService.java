/*
 * Defines a binder interface of five calls with both of its sides. asInterface returns the local
 * object when the binder lives in this process, and otherwise wraps the binder in a Proxy. The
 * Proxy writes the interface token, the arguments in declared order and the callback binder into a
 * parcel, then sends them under a fixed transaction code. onTransact checks the token, reads the
 * arguments back in that same order, runs the method and replies with no exception plus the int
 * result. Codes it does not know go to Binder. Argument order and the transaction offsets must
 * match on both sides, or calls arrive garbled or reach the wrong method.
 */
package com.ixvano.android.idmanager;

/**
 * The ID manager app's service, bound without an action (hand-written AIDL Java). Each request
 * returns 0 when accepted, and its result then comes through the callbacks.
 */
public interface IDimServiceAppService extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IDimServiceAppService {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDimServiceAppService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDimServiceAppService) {
                return (IDimServiceAppService) iin;
            }
            return new IDimServiceAppService.Stub.Proxy(obj);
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
                    int _result = this.getIdStatus(data.readInt(), data.readString(), data.readString(), data.readString(), IDimServiceAppCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getAuthToken: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getAuthToken(data.readInt(), data.readString(), data.readString(), data.readInt(), data.readString(), IDimServiceAppCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_checkService: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.checkService(data.readInt(), data.readString(), IDimServiceAppCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getOneTimePassword: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getOneTimePassword(data.readInt(), data.readString(), data.readString(), data.readInt(), data.readString(), IDimServiceAppCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateIdManager: {
                    data.enforceInterface(DESCRIPTOR);
                    this.updateIdManager(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDimServiceAppService {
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
            public int getIdStatus(int requestCode, java.lang.String appId, java.lang.String serviceId, java.lang.String tokenStatusCode, IDimServiceAppCallbacks callbacks) throws android.os.RemoteException {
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

            @Override
            public int getAuthToken(int requestCode, java.lang.String appId, java.lang.String serviceId, int requestType, java.lang.String extra, IDimServiceAppCallbacks callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeString(appId);
                    _data.writeString(serviceId);
                    _data.writeInt(requestType);
                    _data.writeString(extra);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_getAuthToken, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int checkService(int requestCode, java.lang.String serviceId, IDimServiceAppCallbacks callbacks) throws android.os.RemoteException {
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
            public int getOneTimePassword(int requestCode, java.lang.String appId, java.lang.String serviceId, int valueType, java.lang.String extra, IDimServiceAppCallbacks callbacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeString(appId);
                    _data.writeString(serviceId);
                    _data.writeInt(valueType);
                    _data.writeString(extra);
                    _data.writeStrongBinder((((callbacks != null)) ? (callbacks.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_getOneTimePassword, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void updateIdManager(java.lang.String protocolVersion, java.lang.String serviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(protocolVersion);
                    _data.writeString(serviceId);
                    mRemote.transact(Stub.TRANSACTION_updateIdManager, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The offsets 0 to 4 identify each call on the wire. IdAppService uses the same descriptor
         * and sends its checkService under offset 2, so renumbering these breaks its calls.
         */
        static final int TRANSACTION_getIdStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getAuthToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_checkService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getOneTimePassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_updateIdManager = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    int getIdStatus(int requestCode, java.lang.String appId, java.lang.String serviceId, java.lang.String tokenStatusCode, IDimServiceAppCallbacks callbacks) throws android.os.RemoteException;

    int getAuthToken(int requestCode, java.lang.String appId, java.lang.String serviceId, int requestType, java.lang.String extra, IDimServiceAppCallbacks callbacks) throws android.os.RemoteException;

    int checkService(int requestCode, java.lang.String serviceId, IDimServiceAppCallbacks callbacks) throws android.os.RemoteException;

    int getOneTimePassword(int requestCode, java.lang.String appId, java.lang.String serviceId, int valueType, java.lang.String extra, IDimServiceAppCallbacks callbacks) throws android.os.RemoteException;

    void updateIdManager(java.lang.String protocolVersion, java.lang.String serviceId) throws android.os.RemoteException;
}
