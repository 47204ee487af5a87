/*
 * Binder interface that passes a byte array to a client, possibly in another process. Stub is the
 * receiving side: a subclass implements handle, and onTransact unpacks incoming parcels into that
 * call. asInterface gives callers either the local Stub itself, when the binder is in the same
 * process, or a Proxy that turns handle into a transaction. Both sides must agree on DESCRIPTOR
 * and TRANSACTION_handle, since the token is checked on arrival and the code selects the case.
 */
package com.yandex.runtime.rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IClient extends IInterface {
    abstract class Stub extends Binder implements IClient {
        public static final String DESCRIPTOR = "com.yandex.runtime.rpc.IClient";
        /**
         * First user transaction code; Proxy.handle sends it, and onTransact matches it.
         */
        public static final int TRANSACTION_handle = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object, so
            // same-process callers skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IClient asInterface(IBinder b) {
            if (b == null) {
                return null;
            }
            IInterface iin = b.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IClient) {
                return (IClient)iin;
            }
            // No local match, so the binder is wrapped and each handle call becomes a transaction.
            return new Proxy(b);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's interface query with the descriptor name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_handle: {
                    // Rejects parcels whose token differs from DESCRIPTOR, which pairs with
                    // writeInterfaceToken in Proxy.handle.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] arg0 = data.createByteArray();
                    handle(arg0);
                    // Tells the caller no exception occurred; Proxy.handle checks this with
                    // readException.
                    reply.writeNoException();
                    return true;
                }

                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IClient {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void handle(
                    byte[] arg0) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(arg0);
                    // Flags 0 make this a two-way call, so the reply is filled before transact
                    // returns.
                    mRemote.transact(TRANSACTION_handle, data, reply, 0);
                    // Rethrows any exception the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    void handle(
            byte[] arg0) throws RemoteException;
}
