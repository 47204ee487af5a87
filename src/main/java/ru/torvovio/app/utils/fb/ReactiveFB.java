/*
 * Holds process-wide Facebook state in static fields: a configuration, replaceable through
 * setConfiguration, and a SessionManager built from it on the first sdkInitialize call.
 * getSessionManager returns null until then. checkInit only checks whether the Facebook SDK itself
 * is initialized, not this class.
 */
package ru.torvovio.app.utils.fb;

import com.facebook.FacebookSdk;

public final class ReactiveFB {
    /**
     * Starts as a builder-default configuration with no permissions.
     */
    private static SimpleFacebookConfiguration mSimpleFacebookConfiguration = new SimpleFacebookConfiguration.Builder().build();
    private static SessionManager sessionManager = null;
    private static volatile ReactiveFB instance;

    public static void checkInit() {
        if(!FacebookSdk.isInitialized()) {
            throw new RuntimeException("ReactiveFB not initialized. Are you missing ReactiveFB.sdkInitialize(context) ?");
        }
    }

    public static SimpleFacebookConfiguration getConfiguration() {
        return mSimpleFacebookConfiguration;
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    public static void sdkInitialize() {
        if(instance == null) {
            synchronized(ReactiveFB.class) {
                instance = new ReactiveFB();
            }

            // The session manager receives the configuration current at this call; a later
            // setConfiguration only replaces the static field and creates no new session manager.
            sessionManager = new SessionManager(mSimpleFacebookConfiguration);
        }
    }

    public static void setConfiguration(SimpleFacebookConfiguration simpleFacebookConfiguration) {
        ReactiveFB.mSimpleFacebookConfiguration = simpleFacebookConfiguration;
    }
}
