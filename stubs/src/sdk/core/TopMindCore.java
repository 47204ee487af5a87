/*
 * Stand-in for sdk.core, the core of the TopMind analytics SDK that calnetro.topmind wraps (no artifact is
 * published). Plain: it keeps its ids in SharedPreferences and logs events instead of sending them.
 * Needs the TopmindApiKey and TopmindClientId meta-data in the manifest, as the SDK does; a new long session
 * id is made for each core.
 */
package sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

import calnetro.topmind.ApiKeyNotFoundException;
import calnetro.topmind.ClientIdNotFoundException;

public class TopMindCore {

    private static final String TAG = "TopMind";

    public final PrefsStorage prefs;
    public final String sidLong = UUID.randomUUID().toString();
    public final Tracker tracker = new Tracker();

    public TopMindCore(Context context) throws ApiKeyNotFoundException, ClientIdNotFoundException {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data
        }
        if (metaData == null || metaData.get("TopmindApiKey") == null) {
            throw new ApiKeyNotFoundException();
        }
        if (metaData.get("TopmindClientId") == null) {
            throw new ClientIdNotFoundException();
        }
        prefs = new PrefsStorage(context);
    }

    public void applicationStarted() {
        Log.d(TAG, "application started, install id " + prefs.getInstallId() + ", session " + sidLong);
        prefs.setStarted();
    }

    public void logEvent(String eventName, Map<String, Object> params) {
        Log.d(TAG, "event " + eventName + " " + params + " for user " + tracker.getUserId());
    }
}
