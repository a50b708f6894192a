package com.ixvano.android.idmanager;

/**
 * Callbacks of the ID manager app's service (hand-written AIDL Java): ID status, auth token,
 * check-service, register-service and one-time password results. One-way.
 */
public interface IDimServiceAppCallbacks extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IDimServiceAppCallbacks {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppCallbacks";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDimServiceAppCallbacks asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDimServiceAppCallbacks) {
                return (IDimServiceAppCallbacks) iin;
            }
            return new IDimServiceAppCallbacks.Stub.Proxy(obj);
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
                case TRANSACTION_onCompleteGetIdStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteGetIdStatus(data.readInt(), data.readInt(), data.readString(), (0 != data.readInt()), (0 != data.readInt()), (0 != data.readInt()));
                    return true;
                }
                case TRANSACTION_onCompleteGetAuthToken: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteGetAuthToken(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteCheckService: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteCheckService(data.readInt(), data.readInt(), data.readString(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteRegistService: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteRegistService(data.readInt(), data.readInt());
                    return true;
                }
                case TRANSACTION_onCompleteGetOneTimePassword: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteGetOneTimePassword(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDimServiceAppCallbacks {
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
            public void onCompleteGetIdStatus(int requestCode, int resultCode, java.lang.String xAuthHeader, boolean hasAuthKey, boolean hasSecond, boolean serverError) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(resultCode);
                    _data.writeString(xAuthHeader);
                    _data.writeInt(hasAuthKey ? 1 : 0);
                    _data.writeInt(hasSecond ? 1 : 0);
                    _data.writeInt(serverError ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onCompleteGetIdStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteGetAuthToken(int requestCode, int resultCode, java.lang.String resultMessage, java.lang.String token, java.lang.String zSetupHeader) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(resultCode);
                    _data.writeString(resultMessage);
                    _data.writeString(token);
                    _data.writeString(zSetupHeader);
                    mRemote.transact(Stub.TRANSACTION_onCompleteGetAuthToken, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteCheckService(int requestCode, int resultCode, java.lang.String protocolVersion, java.lang.String protocolVersionPf) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(resultCode);
                    _data.writeString(protocolVersion);
                    _data.writeString(protocolVersionPf);
                    mRemote.transact(Stub.TRANSACTION_onCompleteCheckService, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteRegistService(int requestCode, int resultCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(resultCode);
                    mRemote.transact(Stub.TRANSACTION_onCompleteRegistService, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteGetOneTimePassword(int requestCode, int resultCode, java.lang.String resultMessage, java.lang.String oneTimePassword, java.lang.String zSetupHeader) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(resultCode);
                    _data.writeString(resultMessage);
                    _data.writeString(oneTimePassword);
                    _data.writeString(zSetupHeader);
                    mRemote.transact(Stub.TRANSACTION_onCompleteGetOneTimePassword, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onCompleteGetIdStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCompleteGetAuthToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onCompleteCheckService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onCompleteRegistService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onCompleteGetOneTimePassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    void onCompleteGetIdStatus(int requestCode, int resultCode, java.lang.String xAuthHeader, boolean hasAuthKey, boolean hasSecond, boolean serverError) throws android.os.RemoteException;

    void onCompleteGetAuthToken(int requestCode, int resultCode, java.lang.String resultMessage, java.lang.String token, java.lang.String zSetupHeader) throws android.os.RemoteException;

    void onCompleteCheckService(int requestCode, int resultCode, java.lang.String protocolVersion, java.lang.String protocolVersionPf) throws android.os.RemoteException;

    void onCompleteRegistService(int requestCode, int resultCode) throws android.os.RemoteException;

    void onCompleteGetOneTimePassword(int requestCode, int resultCode, java.lang.String resultMessage, java.lang.String oneTimePassword, java.lang.String zSetupHeader) throws android.os.RemoteException;
}
