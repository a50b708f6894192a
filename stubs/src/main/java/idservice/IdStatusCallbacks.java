/*
 * Defines a binder callback interface of six one-way methods: Stub attaches itself under a fixed
 * descriptor and, in onTransact, checks that descriptor and unpacks each incoming parcel by its
 * transaction code, while Proxy writes the same arguments in the same order, with each boolean
 * sent as an int of 1 or 0, and sends them with FLAG_ONEWAY and no reply parcel. Listener gives
 * every callback an empty body, so a subclass overrides only the results it waits for. Any change
 * to argument order or transaction codes must be made in Proxy and onTransact together.
 */
package idservice;

/**
 * Callbacks of the ID manager app's service (hand-written AIDL Java).
 * It is the same remote interface as IDimServiceAppCallbacks (one descriptor, one numbering), under the
 * method names its users here implement.
 */
public interface IdStatusCallbacks extends android.os.IInterface {

    /** Stub whose methods do nothing; callers override the results they wait for. */
    public static abstract class Listener extends IdStatusCallbacks.Stub {
        @Override
        public void onCompleteGetIdStatus(int requestCode, int result, java.lang.String value, boolean flag1, boolean flag2, boolean flag3) throws android.os.RemoteException {}

        @Override
        public void onCompleteAppInfoRequest(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException {}

        @Override
        public void onCompleteSecurityCodeRequest(int requestCode, int result, java.lang.String appVersion, java.lang.String protocolVersion) throws android.os.RemoteException {}

        @Override
        public void onCompleteRequest(int requestCode, int result) throws android.os.RemoteException {}

        @Override
        public void onCompleteMsnRequest(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException {}

        @Override
        public void onCompleteActionRequest(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException {}
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IdStatusCallbacks {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppCallbacks";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IdStatusCallbacks asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IdStatusCallbacks) {
                return (IdStatusCallbacks) iin;
            }
            return new IdStatusCallbacks.Stub.Proxy(obj);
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
                case TRANSACTION_onCompleteAppInfoRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteAppInfoRequest(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteSecurityCodeRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteSecurityCodeRequest(data.readInt(), data.readInt(), data.readString(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteRequest(data.readInt(), data.readInt());
                    return true;
                }
                case TRANSACTION_onCompleteMsnRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteMsnRequest(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    return true;
                }
                case TRANSACTION_onCompleteActionRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleteActionRequest(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IdStatusCallbacks {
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
            public void onCompleteGetIdStatus(int requestCode, int result, java.lang.String value, boolean flag1, boolean flag2, boolean flag3) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    _data.writeString(value);
                    _data.writeInt(flag1 ? 1 : 0);
                    _data.writeInt(flag2 ? 1 : 0);
                    _data.writeInt(flag3 ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onCompleteGetIdStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteAppInfoRequest(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    _data.writeString(value1);
                    _data.writeString(value2);
                    _data.writeString(value3);
                    mRemote.transact(Stub.TRANSACTION_onCompleteAppInfoRequest, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteSecurityCodeRequest(int requestCode, int result, java.lang.String appVersion, java.lang.String protocolVersion) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    _data.writeString(appVersion);
                    _data.writeString(protocolVersion);
                    mRemote.transact(Stub.TRANSACTION_onCompleteSecurityCodeRequest, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteRequest(int requestCode, int result) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_onCompleteRequest, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteMsnRequest(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    _data.writeString(value1);
                    _data.writeString(value2);
                    _data.writeString(value3);
                    mRemote.transact(Stub.TRANSACTION_onCompleteMsnRequest, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompleteActionRequest(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(result);
                    _data.writeString(value1);
                    _data.writeString(value2);
                    _data.writeString(value3);
                    mRemote.transact(Stub.TRANSACTION_onCompleteActionRequest, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onCompleteGetIdStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCompleteAppInfoRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onCompleteSecurityCodeRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onCompleteRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onCompleteMsnRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onCompleteActionRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    void onCompleteGetIdStatus(int requestCode, int result, java.lang.String value, boolean flag1, boolean flag2, boolean flag3) throws android.os.RemoteException;

    void onCompleteAppInfoRequest(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException;

    void onCompleteSecurityCodeRequest(int requestCode, int result, java.lang.String appVersion, java.lang.String protocolVersion) throws android.os.RemoteException;

    void onCompleteRequest(int requestCode, int result) throws android.os.RemoteException;

    void onCompleteMsnRequest(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException;

    void onCompleteActionRequest(int requestCode, int result, java.lang.String value1, java.lang.String value2, java.lang.String value3) throws android.os.RemoteException;
}
