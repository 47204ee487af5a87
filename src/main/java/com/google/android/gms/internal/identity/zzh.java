/*
 * Handles incoming binder transactions for an address-callbacks interface: the one known
 * transaction is unpacked into an int and a Bundle and handed to the subclass's abstract method.
 */
package com.google.android.gms.internal.identity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzh extends zzb implements zzg {
    public zzh() {
        super("com.google.android.gms.identity.intents.internal.IAddressCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Transaction 2 carries an int and a Bundle for the callback.
        if (code == 2) {
            zza(data.readInt(), zzc.zza(data, Bundle.CREATOR));
            reply.writeNoException();
            return true;
        }
        // Other codes return false, reporting the transaction as unhandled.
        return false;
    }

    @Override
    public abstract void zza(int status, Bundle bundle) throws RemoteException;
}
