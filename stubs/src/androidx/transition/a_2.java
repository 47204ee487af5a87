/*
 * Stand-in for androidx.transition.a_2, an obfuscated helper that a shrinker left in the androidx.transition
 * package of the original build (it is not part of the androidx.transition library): e(key, value) makes the
 * argument Bundle holding one string.
 */
package androidx.transition;

import android.os.Bundle;

public final class a_2 {

    private a_2() {
    }

    public static Bundle e(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
