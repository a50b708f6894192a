package com.ixvano.android.accountauthenticator;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Wi-Fi option helper app's AIDL interface DAAGetPassword (that app is not served): the
 * interface and the proxy that aidl would make; the service itself lives in the helper app, so
 * without it nothing is bound and no answer is given.
 */
public interface DAAGetPassword extends IInterface {

    String getPasswordService(String a, String b) throws RemoteException;

    /** Binder side: turns a bound service's binder into the interface. */
    abstract class Stub extends android.os.Binder implements DAAGetPassword {
        private static final String DESCRIPTOR = "com.ixvano.android.accountauthenticator.DAAGetPassword";
        static final int TRANSACTION_CALL = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DAAGetPassword asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DAAGetPassword) {
                return (DAAGetPassword) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements DAAGetPassword {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getPasswordService(String a, String b) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(a); data.writeString(b);
                    remote.transact(TRANSACTION_CALL, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
