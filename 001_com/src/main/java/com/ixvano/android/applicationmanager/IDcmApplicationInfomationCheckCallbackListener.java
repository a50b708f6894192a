/*
 * Carries the result of an application information check across Binder. A caller holding a remote
 * binder gets a Proxy from asInterface. The proxy's onApplicationInfoChecked packs a service id,
 * an array of DcmApplicationInfo and an int array into a parcel and sends it one-way. In the
 * receiving process, Stub.onTransact reads the three values back in the same order and calls the
 * local implementation. Both sides must agree on DESCRIPTOR and on the transaction code.
 */
package com.ixvano.android.applicationmanager;

/**
 * Callback of the application manager service (hand-written AIDL Java): results of an application
 * information check.
 */
public interface IDcmApplicationInfomationCheckCallbackListener extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IDcmApplicationInfomationCheckCallbackListener {
        /**
         * The interface token the proxy writes and enforceInterface checks; when the token does
         * not match, the stub rejects the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.applicationmanager.IDcmApplicationInfomationCheckCallbackListener";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface returns it when the
            // caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDcmApplicationInfomationCheckCallbackListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from the same process yields the implementation itself, so calls skip
            // parceling; any other binder gets wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDcmApplicationInfomationCheckCallbackListener) {
                return (IDcmApplicationInfomationCheckCallbackListener) iin;
            }
            return new IDcmApplicationInfomationCheckCallbackListener.Stub.Proxy(obj);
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
                case TRANSACTION_onApplicationInfoChecked:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in exactly the order the proxy wrote: string, typed array, int array.
                    // Nothing is written to reply because the call is one-way.
                    this.onApplicationInfoChecked(data.readString(), data.createTypedArray(DcmApplicationInfo.CREATOR), data.createIntArray());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDcmApplicationInfomationCheckCallbackListener {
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
            public void onApplicationInfoChecked(java.lang.String serviceId, DcmApplicationInfo[] applicationInfos, int[] checkResults) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceId);
                    _data.writeTypedArray(applicationInfos, 0);
                    _data.writeIntArray(checkResults);
                    // With FLAG_ONEWAY, transact returns without waiting and takes a null reply,
                    // so the caller gets no result back from the implementation.
                    mRemote.transact(Stub.TRANSACTION_onApplicationInfoChecked, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Returns the parcel to the pool in every case, even when transact throws.
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onApplicationInfoChecked = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void onApplicationInfoChecked(java.lang.String serviceId, DcmApplicationInfo[] applicationInfos, int[] checkResults) throws android.os.RemoteException;
}
