/*
 * Empty class with a public no-argument constructor and no fields or other methods.
 */
package com.google.android.gms.wallet;

public final class zzt {
    public zzt() {
    }
}
