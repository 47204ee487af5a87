package ru.torvovio.app;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Starts the replacement server before Robolectric creates the Application (META-INF/services). */
public class TestServerPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        TestServer.server();
    }
}
