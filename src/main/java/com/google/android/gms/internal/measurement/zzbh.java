/*
 * Keeps an Activity given at construction, and zza reports that Activity's destruction, wrapped by
 * ObjectWrapper, to the object that zzx.zzc returns.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class zzbh extends zzx.zza {
    public final Activity zzc;
    public final zzx.zzd zzd;

    public zzbh(zzx.zzd callbacks, Activity activity) {
        // zzx.zza is an inner class, so this qualified super call makes the zzx that encloses
        // callbacks its outer instance.
        callbacks.this$0.super(true);
        this.zzd = callbacks;
        this.zzc = activity;
    }

    @Override
    public final void zza() throws RemoteException {
        zzx.zzc(this.zzd.this$0).onActivityDestroyed(ObjectWrapper.wrap(this.zzc), this.zzb);
    }
}
