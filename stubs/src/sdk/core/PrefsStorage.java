/*
 * Stand-in for sdk.core, the core of the TopMind analytics SDK that calnetro.topmind wraps (no artifact is
 * published). Plain: it keeps its ids in SharedPreferences and logs events instead of sending them.
 * The SDK's preferences: the installation id and whether the app has started since installation.
 */
package sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PrefsStorage {

    private static final String INSTALL_ID_KEY = "INSTALL_ID_KEY";
    private static final String STARTED_KEY = "STARTED_KEY";

    private final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefsStorage(Context context) {
        preferences = context.getSharedPreferences("topmind", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** Made once per installation and kept. */
    public String getInstallId() {
        String installId = preferences.getString(INSTALL_ID_KEY, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            editor.putString(INSTALL_ID_KEY, installId).apply();
        }
        return installId;
    }

    /** True until the application has started once since installation (or since the data was cleared). */
    public boolean isFirstRun() {
        return !preferences.getBoolean(STARTED_KEY, false);
    }

    void setStarted() {
        editor.putBoolean(STARTED_KEY, true).apply();
    }
}
