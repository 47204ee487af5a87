/*
 * Adapter that satisfies zzez by forwarding each callback's five arguments, unchanged and in
 * order, to the stored zzkc's zza method.
 */
package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.Map;

public final class zzkd implements zzez {
    public final zzkc zza;

    public zzkd(zzkc service) {
        this.zza = service;
    }

    @Override
    public final void zza(String url, int status, Throwable error, byte[] body, Map<String, List<String>> headers) {
        this.zza.zza(url, status, error, body, headers);
    }
}
