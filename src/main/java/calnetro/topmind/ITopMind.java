package calnetro.topmind;

import java.util.Map;

/**
 * Public surface of the SDK. TopMind implements every method by handing off to its TopMindCore or
 * that core's preferences.
 */
public interface ITopMind {

    /**
     * Get installation id (installation user device id).
     */
    String getInstallId();
    /**
     * Long session id.
     *
     * @return long session id as string
     */
    String getSidLong();
    /**
     * Check if application is running first time from last installation.
     */
    boolean isFirstRun();
    /** Remove sharedPreferences data. */
    void logout();
    /** Set some User ID. Called when the user logged in your application. */
    void setUserId(String userId);
    /** Called when application started process. */
    void applicationStarted();
    /**
     * Send a custom event.
     *
     * @param eventName custom event name
     * @param params custom params object
     */
    void logEvent(String eventName, Map<String, Object> params);
}
