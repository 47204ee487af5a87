/*
 * Keeps an Activity and a zzk from construction, and zza sends onActivitySaveInstanceState with
 * the wrapped Activity, that zzk and the inherited zzb.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class zzbi extends zzx.zza {
    public final Activity zzc;
    public final zzk zzd;
    public final zzx.zzd zze;

    public zzbi(zzx.zzd callbacks, Activity activity, zzk bundle) {
        // This qualified super call binds the inner zzx.zza superclass to the zzx that encloses
        // callbacks.
        callbacks.this$0.super(true);
        this.zze = callbacks;
        this.zzc = activity;
        this.zzd = bundle;
    }

    @Override
    public final void zza() throws RemoteException {
        zzx.zzc(this.zze.this$0).onActivitySaveInstanceState(ObjectWrapper.wrap(this.zzc), this.zzd, this.zzb);
    }
}
