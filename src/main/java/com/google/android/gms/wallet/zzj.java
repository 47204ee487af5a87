/*
 * Empty class with only a public no-argument constructor; it holds no state.
 */
package com.google.android.gms.wallet;

public final class zzj {
    public zzj() {
    }
}
