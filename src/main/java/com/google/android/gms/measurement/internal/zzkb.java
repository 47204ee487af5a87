/*
 * Runnable holding a zzkc and a zzkh so they can be handed to an executor and run later.
 */
package com.google.android.gms.measurement.internal;

public final class zzkb implements Runnable {
    public final zzkc zzb;
    public final zzkh zza;

    public zzkb(zzkc service, zzkh task) {
        this.zzb = service;
        this.zza = task;
    }

    @Override
    public final void run() {
        zzkc.zza(this.zzb, this.zza);
        // Called only after the static zzkc.zza call with the task returns.
        this.zzb.zza();
    }
}
