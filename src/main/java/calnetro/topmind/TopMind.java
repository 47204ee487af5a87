package calnetro.topmind;

import sdk.core.PrefsStorage;
import sdk.core.TopMindCore;

import android.content.Context;

import java.util.Map;

/**
 * Main object of TopMind system
 */
public class TopMind implements ITopMind{

    /**
     * Public, so callers can reach the core directly; every method here reads or writes through
     * it.
     */
    public TopMindCore core;

    /**
     * Starts TopMind in your application.
     *
     * @param context application context
     */
    public TopMind(Context context) throws ApiKeyNotFoundException, ClientIdNotFoundException {
        // Throws when the manifest lacks the api key or client id, so no TopMind exists then.
        this.core = new TopMindCore(context);
    }

    /** Get installation id (installation user device id) */
    @Override
    public String getInstallId(){
        return core.prefs.getInstallId();
    }
    /**
     * Long session id.
     * @return sidId as string
     */
    @Override
    public String getSidLong(){
        // Returns the core's field as it stands; no session is started here.
        return core.sidLong;
    }
    /**
     * Check if application is running first time from last installation.
     */
    @Override
    public boolean isFirstRun(){
        return core.prefs.isFirstRun();
    }
    /** Remove sharedPreferences data */
    @Override
    public void logout(){
        // Clears every stored entry, USER_ID_KEY included, but leaves the id already set on the
        // tracker.
        PrefsStorage prefs = core.prefs;
        prefs.editor.clear();
        prefs.editor.apply();
    }
    /** Set some User ID and store it in preferences. Called when the user logged in your application. */
    @Override
    public void setUserId(String userId){
        // The id goes both to the tracker and to preferences under USER_ID_KEY.
        core.tracker.setUserId(userId);
        PrefsStorage prefs = core.prefs;
        prefs.editor.putString("USER_ID_KEY", userId);
        prefs.editor.apply();
    }
    /** Called when application started process. */
    @Override
    public void applicationStarted(){
        core.applicationStarted();
    }

    /**
     * Send a custom event.
     * @param eventName custom event name
     * @param params custom params object
     */
    @Override
    public void logEvent(String eventName, Map<String, Object> params){
        // Same contract as logEvent in TopMindCore; nothing is checked here.
        core.logEvent(eventName, params);
    }

}
