/*
 * Callable that looks up a zzg for the stored zzm through zzkc.zzc and returns its zzd value.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

public final class zzkf implements Callable {
    public final zzkc zzb;
    public final zzm zza;

    public zzkf(zzkc service, zzm appMetadata) {
        this.zzb = service;
        this.zza = appMetadata;
    }

    @Override
    public final Object call() throws Exception {
        zzg appInfo = this.zzb.zzc(this.zza);
        // On a null lookup, the message is logged through zzr().zzi() and the caller gets null
        // rather than an exception.
        if (appInfo == null) {
            this.zzb.zzr().zzi().zza("App info was null when attempting to get app instance id");
            return null;
        }
        return appInfo.zzd();
    }
}
