/*
 * Carries four one-way notifications across processes. The sending side calls the Proxy, which
 * writes the arguments into a parcel and sends it without waiting. The receiving Stub reads them
 * back in the same order in onTransact and calls its own implementation. asInterface decides which
 * side a caller gets, so code in the same process calls the implementation directly with no parcel
 * at all. Proxy and Stub share only the descriptor and the transaction numbers, and both ends must
 * agree on those and on argument order.
 */
package com.ixvano.android.applicationmanager;

/**
 * Callback of the application manager service (hand-written AIDL Java): download and process state,
 * download progress and update check results.
 */
public interface IDcmAppManagerCallbackListener extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IDcmAppManagerCallbackListener {
        /**
         * Token written first in every outgoing parcel and checked by enforceInterface; it is also
         * the key that attachInterface registers.
         */
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.applicationmanager.IDcmAppManagerCallbackListener";

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface on its binder
            // returns it, which lets asInterface skip the proxy in-process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDcmAppManagerCallbackListener asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a proxy, so a missing listener stays null for
            // the caller.
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDcmAppManagerCallbackListener) {
                return (IDcmAppManagerCallbackListener) iin;
            }
            // Reached when the binder belongs to another process; each call wraps it in a new
            // proxy.
            return new IDcmAppManagerCallbackListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query. The other cases leave reply
                    // untouched because the proxy sends these calls one-way and reads no answer.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDownloadStateChanged:
                    // Throws SecurityException if the parcel did not start with this descriptor's
                    // token, so a call meant for another interface is rejected before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the proxy wrote them: name, state, id,
                    // status. Reordering either side shifts every value.
                    this.onDownloadStateChanged(data.readString(), data.readInt(), data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_onProcessStateChanged:
                    data.enforceInterface(DESCRIPTOR);
                    this.onProcessStateChanged(data.readString(), data.readInt());
                    return true;
                case TRANSACTION_onDownloadProgress:
                    data.enforceInterface(DESCRIPTOR);
                    // Two longs, total then downloaded, matching the proxy's writes.
                    this.onDownloadProgress(data.readString(), data.readLong(), data.readLong());
                    return true;
                case TRANSACTION_onUpdateChecked:
                    data.enforceInterface(DESCRIPTOR);
                    // Six values in order: serviceId, four ints, then the self-update URL string.
                    this.onUpdateChecked(data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDcmAppManagerCallbackListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder, so passing a proxy on to another call sends the
                // underlying remote object rather than the wrapper.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDownloadStateChanged(java.lang.String packageName, int state, int downloadId, int statusCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(state);
                    _data.writeInt(downloadId);
                    _data.writeInt(statusCode);
                    // FLAG_ONEWAY with a null reply means transact returns without waiting for the
                    // receiver, and nothing the receiver's handler throws comes back here.
                    mRemote.transact(Stub.TRANSACTION_onDownloadStateChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel goes back even when transact throws
                    // RemoteException.
                    _data.recycle();
                }
            }

            @Override
            public void onProcessStateChanged(java.lang.String packageName, int state) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_onProcessStateChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onDownloadProgress(java.lang.String packageName, long total, long downloaded) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeLong(total);
                    _data.writeLong(downloaded);
                    mRemote.transact(Stub.TRANSACTION_onDownloadProgress, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onUpdateChecked(java.lang.String serviceId, int checkUpdateType, int noticeLv, int status, int selfUpdateResult, java.lang.String selfUpdateUrl) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceId);
                    _data.writeInt(checkUpdateType);
                    _data.writeInt(noticeLv);
                    _data.writeInt(status);
                    _data.writeInt(selfUpdateResult);
                    _data.writeString(selfUpdateUrl);
                    mRemote.transact(Stub.TRANSACTION_onUpdateChecked, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and go up by method index. onTransact dispatches
         * on them, so both processes must use the same numbering.
         */
        static final int TRANSACTION_onDownloadStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onProcessStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onDownloadProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onUpdateChecked = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    void onDownloadStateChanged(java.lang.String packageName, int state, int downloadId, int statusCode) throws android.os.RemoteException;

    void onProcessStateChanged(java.lang.String packageName, int state) throws android.os.RemoteException;

    void onDownloadProgress(java.lang.String packageName, long total, long downloaded) throws android.os.RemoteException;

    void onUpdateChecked(java.lang.String serviceId, int checkUpdateType, int noticeLv, int status, int selfUpdateResult, java.lang.String selfUpdateUrl) throws android.os.RemoteException;
}
