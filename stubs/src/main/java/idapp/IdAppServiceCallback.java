package idapp;

/**
 * Callbacks of the ID manager app's service (hand-written AIDL Java).
 * It is the same remote interface as IDimServiceAppCallbacks (one descriptor, one numbering), under the
 * method names its users here implement.
 */
public interface IdAppServiceCallback extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IdAppServiceCallback {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppCallbacks";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IdAppServiceCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IdAppServiceCallback) {
                return (IdAppServiceCallback) iin;
            }
            return new IdAppServiceCallback.Stub.Proxy(obj);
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
                case TRANSACTION_onCompleteWithFlags: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteWithFlags(data.readInt(), data.readInt(), data.readString(), (0 != data.readInt()), (0 != data.readInt()), (0 != data.readInt()));
                    return true;
                }
                case TRANSACTION_onCompleteWithData: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteWithData(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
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
                case TRANSACTION_onCompleteWithDetails: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteWithDetails(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteWithInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteWithInfo(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IdAppServiceCallback {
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
            public void onCompleteWithFlags(int requestCode, int result, java.lang.String value, boolean flag1, boolean flag2, boolean flag3) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    _data.writeString(value);
                    _data.writeInt(flag1 ? 1 : 0);
                    _data.writeInt(flag2 ? 1 : 0);
                    _data.writeInt(flag3 ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onCompleteWithFlags, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteWithData(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    _data.writeString(value1);
                    _data.writeString(value2);
                    _data.writeString(value3);
                    mRemote.transact(Stub.TRANSACTION_onCompleteWithData, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteCheckService(int requestCode, int result, java.lang.String appVersion, java.lang.String protocolVersion) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    _data.writeString(appVersion);
                    _data.writeString(protocolVersion);
                    mRemote.transact(Stub.TRANSACTION_onCompleteCheckService, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteRegistService(int requestCode, int result) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_onCompleteRegistService, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteWithDetails(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    _data.writeString(value1);
                    _data.writeString(value2);
                    _data.writeString(value3);
                    mRemote.transact(Stub.TRANSACTION_onCompleteWithDetails, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteWithInfo(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    _data.writeString(value1);
                    _data.writeString(value2);
                    _data.writeString(value3);
                    mRemote.transact(Stub.TRANSACTION_onCompleteWithInfo, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onCompleteWithFlags = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCompleteWithData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onCompleteCheckService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onCompleteRegistService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onCompleteWithDetails = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onCompleteWithInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    void onCompleteWithFlags(int requestCode, int result, java.lang.String value, boolean flag1, boolean flag2, boolean flag3) throws android.os.RemoteException;

    void onCompleteWithData(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException;

    void onCompleteCheckService(int requestCode, int result, java.lang.String appVersion, java.lang.String protocolVersion) throws android.os.RemoteException;

    void onCompleteRegistService(int requestCode, int result) throws android.os.RemoteException;

    void onCompleteWithDetails(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException;

    void onCompleteWithInfo(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException;
}
