package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.Map;

/**
 * zzez callback that forwards only status, error and body, plus the name fixed at construction, to
 * the stored zzkc.
 */
public final class zzke implements zzez {
    public final zzkc zzb;
    public final String zza;

    public zzke(zzkc service, String eventName) {
        this.zzb = service;
        this.zza = eventName;
    }

    @Override
    public final void zza(String url, int status, Throwable error, byte[] body, Map<String, List<String>> headers) {
        // url and headers are dropped; the constructor's name is passed as the fourth argument.
        this.zzb.zza(status, error, body, this.zza);
    }
}
