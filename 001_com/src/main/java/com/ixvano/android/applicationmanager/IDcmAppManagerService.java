/*
 * Two-way binder contract with the application manager. Clients read installed, known and
 * in-progress application lists, add or remove listeners for state and info-check callbacks, and
 * ask for downloads and update checks. They also pass in download state, process state, progress,
 * download results, info-check results and update-check results through the notify calls. Every
 * Proxy call writes the descriptor token and its arguments, blocks in transact until the Stub has
 * run the implementation, then reads the exception header and any result from the reply.
 * Stub.onTransact must read each argument in exactly the order the matching Proxy method writes
 * it, and both sides must share the transaction numbers.
 */
package com.ixvano.android.applicationmanager;

/**
 * Binder interface of the application manager service (hand-written AIDL Java), implemented by
 * manager.ApplicationManager: callbacks, application infos, download progress, download and update requests.
 */
public interface IDcmAppManagerService extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IDcmAppManagerService {
        private static final java.lang.String DESCRIPTOR = "com.ixvano.android.applicationmanager.IDcmAppManagerService";

        public Stub() {
            // Attaching the descriptor makes queryLocalInterface return this object, so in-process
            // callers of asInterface get the implementation itself and skip parcels entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDcmAppManagerService asInterface(android.os.IBinder obj) {
            // A null binder gives null; it never becomes a proxy.
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached with the same
            // descriptor.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDcmAppManagerService) {
                return (IDcmAppManagerService) iin;
            }
            // Remote case: a fresh proxy on each asInterface call, holding the binder and no other
            // state.
            return new IDcmAppManagerService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Lets the framework ask which interface this binder implements; the descriptor is
                // the whole answer.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getInstalledApplicationInfos: {
                    // Checks the caller's interface token first and throws SecurityException on a
                    // mismatch, before any argument is read; every case below does the same.
                    data.enforceInterface(DESCRIPTOR);
                    DcmApplicationInfo2[] _result = this.getInstalledApplicationInfos(data.readString());
                    // Written only after the implementation returned, so a call that throws never
                    // produces a success header. The proxy's readException then rethrows whatever
                    // exception the service side reported.
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE tells each element it is being written as a
                    // result. A null array is written as length -1 and arrives at the proxy as
                    // null.
                    reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getApplicationInfos: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same reply layout as above: the no-exception header, then the typed array,
                    // which the proxy reads with DcmApplicationInfo.CREATOR.
                    DcmApplicationInfo[] _result = this.getApplicationInfos(data.readString());
                    reply.writeNoException();
                    reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getDownloadProgressInfos: {
                    data.enforceInterface(DESCRIPTOR);
                    // Progress entries for the given service id, returned with the same
                    // header-then-array layout.
                    DcmDownloadProgressInfo[] _result = this.getDownloadProgressInfos(data.readString());
                    reply.writeNoException();
                    reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the caller's binder and wraps it. A null listener sent as a null
                    // binder reaches registerCallback as null, and a listener from this same
                    // process arrives as the object itself.
                    this.registerCallback(IDcmAppManagerCallbackListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each remote call wraps the binder in a new Proxy, so this listener object is
                    // not the one registerCallback got, even for the same client; only their
                    // asBinder values refer to the same remote object.
                    this.unregisterCallback(IDcmAppManagerCallbackListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerInfoCheckCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same binder handling as registerCallback, for the information-check listener
                    // type.
                    this.registerInfoCheckCallback(IDcmApplicationInfomationCheckCallbackListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterInfoCheckCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterInfoCheckCallback(IDcmApplicationInfomationCheckCallbackListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    // The URL string is passed through as read; an empty or null value is not
                    // checked at this layer.
                    this.requestDownload(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkAndUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in proxy order: two strings, three booleans sent as ints where any
                    // non-zero value is true, the service id array, then the int processName.
                    this.checkAndUpdate(data.readString(), data.readString(), (0 != data.readInt()), (0 != data.readInt()), (0 != data.readInt()), data.createStringArray(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyDownloadState: {
                    data.enforceInterface(DESCRIPTOR);
                    // The same four values as the callback's onDownloadStateChanged, but sent
                    // two-way, so the caller waits for the service to handle them.
                    this.notifyDownloadState(data.readString(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyProcessState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Name then state, mirroring notifyProcessState's writes.
                    this.notifyProcessState(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyDownloadProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    // Total before downloaded, both longs, in the proxy's order.
                    this.notifyDownloadProgress(data.readString(), data.readLong(), data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyDownloadResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArray rebuilds each element with DcmApplicationInfo.CREATOR, and
                    // createIntArray follows. The two arrays travel separately, and nothing at
                    // this layer ties their lengths together.
                    this.notifyDownloadResult(data.readString(), data.readInt(), data.readString(), data.createTypedArray(DcmApplicationInfo.CREATOR), data.createIntArray());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyApplicationInfoChecked: {
                    data.enforceInterface(DESCRIPTOR);
                    // The service id string comes first, then the info array and the int array, in
                    // proxy order.
                    this.notifyApplicationInfoChecked(data.readString(), data.createTypedArray(DcmApplicationInfo.CREATOR), data.createIntArray());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyUpdateCheckResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // Eight values: serviceId, four ints, then selfUpdateUrl, retryEnableOs and
                    // errorMessage as strings.
                    this.notifyUpdateCheckResult(data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles its built-in codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDcmAppManagerService {
            /**
             * The remote binder every call is sent through; the proxy holds nothing else.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; returns the descriptor the proxy writes as its interface
             * token.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public DcmApplicationInfo2[] getInstalledApplicationInfos(java.lang.String serviceId) throws android.os.RemoteException {
                // Parcels come from a shared pool and are returned in finally, so they are not
                // leaked when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                DcmApplicationInfo2[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceId);
                    // Flag 0 makes this a blocking call: the thread waits until the service side
                    // has written the reply.
                    mRemote.transact(Stub.TRANSACTION_getInstalledApplicationInfos, _data, _reply, 0);
                    // Must run before the result is read: it consumes the exception header and
                    // rethrows an exception the service side reported.
                    _reply.readException();
                    // A -1 length written for a null array comes back as null, so callers must
                    // allow a null result.
                    _result = _reply.createTypedArray(DcmApplicationInfo2.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned after both parcels are recycled; the array and its elements were
                // already created from the reply's contents.
                return _result;
            }

            @Override
            public DcmApplicationInfo[] getApplicationInfos(java.lang.String serviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                DcmApplicationInfo[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceId);
                    mRemote.transact(Stub.TRANSACTION_getApplicationInfos, _data, _reply, 0);
                    _reply.readException();
                    // Read with DcmApplicationInfo.CREATOR, not DcmApplicationInfo2's, so the stub
                    // side must write this reply with that element type.
                    _result = _reply.createTypedArray(DcmApplicationInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public DcmDownloadProgressInfo[] getDownloadProgressInfos(java.lang.String serviceId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                DcmDownloadProgressInfo[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceId);
                    mRemote.transact(Stub.TRANSACTION_getDownloadProgressInfos, _data, _reply, 0);
                    _reply.readException();
                    // Same steps as the two list getters, reading DcmDownloadProgressInfo elements
                    // instead.
                    _result = _reply.createTypedArray(DcmDownloadProgressInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerCallback(IDcmAppManagerCallbackListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the stub hands to the
                    // implementation as null.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IDcmAppManagerCallbackListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerInfoCheckCallback(IDcmApplicationInfomationCheckCallbackListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    // Returns only after the service's registerInfoCheckCallback has run and its
                    // reply header has been read.
                    mRemote.transact(Stub.TRANSACTION_registerInfoCheckCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterInfoCheckCallback(IDcmApplicationInfomationCheckCallbackListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterInfoCheckCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestDownload(java.lang.String url) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    // Returns once the service's requestDownload has returned; whether the
                    // download has finished by then depends on that implementation.
                    mRemote.transact(Stub.TRANSACTION_requestDownload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void checkAndUpdate(java.lang.String callingTitle, java.lang.String callingPkgName, boolean showPrompt, boolean autoOpen, boolean silent, java.lang.String[] checkUpdateServiceIdArray, int processName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callingTitle);
                    _data.writeString(callingPkgName);
                    // Booleans go over as 1 or 0 because the stub reads them with readInt and
                    // tests for non-zero.
                    _data.writeInt(((showPrompt) ? (1) : (0)));
                    _data.writeInt(((autoOpen) ? (1) : (0)));
                    _data.writeInt(((silent) ? (1) : (0)));
                    // A null array is written with length -1 and arrives as null through
                    // createStringArray.
                    _data.writeStringArray(checkUpdateServiceIdArray);
                    // Written last, matching the stub's final readInt.
                    _data.writeInt(processName);
                    mRemote.transact(Stub.TRANSACTION_checkAndUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyDownloadState(java.lang.String packageName, int state, int downloadId, int statusCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(state);
                    _data.writeInt(downloadId);
                    _data.writeInt(statusCode);
                    // Two-way, unlike the callback interface: the caller blocks until the service
                    // returns and receives any exception it reports.
                    mRemote.transact(Stub.TRANSACTION_notifyDownloadState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyProcessState(java.lang.String packageName, int state) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_notifyProcessState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyDownloadProgress(java.lang.String packageName, long total, long downloaded) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeLong(total);
                    _data.writeLong(downloaded);
                    // Sent two-way for every progress report, so each report costs the caller a
                    // full round trip.
                    mRemote.transact(Stub.TRANSACTION_notifyDownloadProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyDownloadResult(java.lang.String packageName, int downloadId, java.lang.String url, DcmApplicationInfo[] applicationInfos, int[] checkResults) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(downloadId);
                    _data.writeString(url);
                    // Flag 0 because these are arguments, not return values; the stub rebuilds the
                    // elements with DcmApplicationInfo.CREATOR.
                    _data.writeTypedArray(applicationInfos, 0);
                    // Must follow the info array, as the stub reads the int array second.
                    _data.writeIntArray(checkResults);
                    mRemote.transact(Stub.TRANSACTION_notifyDownloadResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyApplicationInfoChecked(java.lang.String serviceId, DcmApplicationInfo[] applicationInfos, int[] checkResults) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceId);
                    // Info array, then result codes: the same order as notifyDownloadResult's last
                    // two arguments.
                    _data.writeTypedArray(applicationInfos, 0);
                    _data.writeIntArray(checkResults);
                    mRemote.transact(Stub.TRANSACTION_notifyApplicationInfoChecked, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyUpdateCheckResult(java.lang.String serviceId, int checkUpdateType, int noticeLv, int status, int selfUpdateResult, java.lang.String selfUpdateUrl, java.lang.String retryEnableOs, java.lang.String errorMessage) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceId);
                    _data.writeInt(checkUpdateType);
                    _data.writeInt(noticeLv);
                    _data.writeInt(status);
                    _data.writeInt(selfUpdateResult);
                    // The three strings go last in this order, matching the stub's three final
                    // readString calls.
                    _data.writeString(selfUpdateUrl);
                    _data.writeString(retryEnableOs);
                    _data.writeString(errorMessage);
                    mRemote.transact(Stub.TRANSACTION_notifyUpdateCheckResult, _data, _reply, 0);
                    // Any exception the service reports while handling this result is rethrown
                    // here to the sender.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * onTransact switches on these numbers and each proxy sends its own. Both processes must
         * use the same table, so inserting or reordering an entry shifts every later method.
         */
        static final int TRANSACTION_getInstalledApplicationInfos = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getApplicationInfos = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getDownloadProgressInfos = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_registerInfoCheckCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_unregisterInfoCheckCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_requestDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_checkAndUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_notifyDownloadState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_notifyProcessState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_notifyDownloadProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_notifyDownloadResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_notifyApplicationInfoChecked = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_notifyUpdateCheckResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    }

    /**
     * May return null across processes when the service returned null, since a null array is
     * parcelled as length -1.
     */
    DcmApplicationInfo2[] getInstalledApplicationInfos(java.lang.String serviceId) throws android.os.RemoteException;

    DcmApplicationInfo[] getApplicationInfos(java.lang.String serviceId) throws android.os.RemoteException;

    DcmDownloadProgressInfo[] getDownloadProgressInfos(java.lang.String serviceId) throws android.os.RemoteException;

    /**
     * listener may be null; the stub passes it through unchanged.
     */
    void registerCallback(IDcmAppManagerCallbackListener listener) throws android.os.RemoteException;

    void unregisterCallback(IDcmAppManagerCallbackListener listener) throws android.os.RemoteException;

    void registerInfoCheckCallback(IDcmApplicationInfomationCheckCallbackListener listener) throws android.os.RemoteException;

    void unregisterInfoCheckCallback(IDcmApplicationInfomationCheckCallbackListener listener) throws android.os.RemoteException;

    void requestDownload(java.lang.String url) throws android.os.RemoteException;

    /**
     * checkUpdateServiceIdArray may be null after crossing processes, because createStringArray
     * turns a -1 length into null.
     */
    void checkAndUpdate(java.lang.String callingTitle, java.lang.String callingPkgName, boolean showPrompt, boolean autoOpen, boolean silent, java.lang.String[] checkUpdateServiceIdArray, int processName) throws android.os.RemoteException;

    void notifyDownloadState(java.lang.String packageName, int state, int downloadId, int statusCode) throws android.os.RemoteException;

    void notifyProcessState(java.lang.String packageName, int state) throws android.os.RemoteException;

    void notifyDownloadProgress(java.lang.String packageName, long total, long downloaded) throws android.os.RemoteException;

    /**
     * applicationInfos and checkResults are separate arrays, either of which may arrive as null.
     */
    void notifyDownloadResult(java.lang.String packageName, int downloadId, java.lang.String url, DcmApplicationInfo[] applicationInfos, int[] checkResults) throws android.os.RemoteException;

    void notifyApplicationInfoChecked(java.lang.String serviceId, DcmApplicationInfo[] applicationInfos, int[] checkResults) throws android.os.RemoteException;

    void notifyUpdateCheckResult(java.lang.String serviceId, int checkUpdateType, int noticeLv, int status, int selfUpdateResult, java.lang.String selfUpdateUrl, java.lang.String retryEnableOs, java.lang.String errorMessage) throws android.os.RemoteException;
}
