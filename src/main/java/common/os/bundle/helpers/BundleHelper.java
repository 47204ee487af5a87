/*
 * Builds a Bundle with one entry; a null value is stored under the key as it is, because
 * Bundle.putString accepts null.
 */
package common.os.bundle.helpers;

import android.os.Bundle;

/**
 * Bundles for fragment arguments.
 */
public final class BundleHelper {

    private BundleHelper() {
    }

    public static Bundle bundleWithString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
