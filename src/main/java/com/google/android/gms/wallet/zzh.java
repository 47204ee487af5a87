/*
 * Declares two wallet feature descriptors, each at version 1, and an array holding both in
 * declaration order.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.common.Feature;

public final class zzh {
    public static final Feature zzbe;
    public static final Feature zzbf;
    public static final Feature[] zzbg;

    static {
        zzbe = new Feature("wallet", 1L);
        zzbf = new Feature("wallet_biometric_auth_keys", 1L);
        zzbg = new Feature[]{zzh.zzbe, zzh.zzbf};
    }
}
