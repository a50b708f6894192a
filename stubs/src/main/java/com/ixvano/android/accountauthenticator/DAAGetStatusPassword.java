package com.ixvano.android.accountauthenticator;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Wi-Fi option helper app's AIDL interface DAAGetStatusPassword (that app is not served): the
 * interface and the proxy that aidl would make; the service itself lives in the helper app, so
 * without it nothing is bound and no answer is given.
 */
public interface DAAGetStatusPassword extends IInterface {

    int getStatusPasswordService(String a) throws RemoteException;

    /** Binder side: turns a bound service's binder into the interface. */
    abstract class Stub extends android.os.Binder implements DAAGetStatusPassword {
        private static final String DESCRIPTOR = "com.ixvano.android.accountauthenticator.DAAGetStatusPassword";
        static final int TRANSACTION_CALL = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DAAGetStatusPassword asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DAAGetStatusPassword) {
                return (DAAGetStatusPassword) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements DAAGetStatusPassword {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getStatusPasswordService(String a) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(a);
                    remote.transact(TRANSACTION_CALL, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
