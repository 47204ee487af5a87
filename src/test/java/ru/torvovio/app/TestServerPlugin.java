package ru.torvovio.app;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.picasso.Picasso;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Starts the replacement server before Robolectric creates the Application (META-INF/services).
 * Robolectric creates the Application again for every test in one process, and
 * TorvovioApplication sets Picasso's process-wide singleton, which Picasso accepts only once:
 * from the second start on it is cleared first, as a new process would have it. So is the
 * LocalBroadcastManager, which would still hold the receivers of the last test's screens, and
 * ButterKnife's click gate, which waits for a re-enable that Robolectric drops at a test's end.
 */
public class TestServerPlugin implements TestEnvironmentLifecyclePlugin {
    private static boolean started;

    @Override
    public void onSetupApplicationState() {
        TestServer.server();
        if (started) {
            // Answers to the last test's requests, still on their way, would post into this test's
            // main looper before its Application exists: let them settle first (2 s at most).
            try {
                int answered;
                int rounds = 0;
                do {
                    answered = TestServer.server().requestCount();
                    Thread.sleep(200);
                } while (answered != TestServer.server().requestCount() && ++rounds < 10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            try {
                Field singleton = Picasso.class.getDeclaredField("singleton");
                singleton.setAccessible(true);
                singleton.set(null, null);
                Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
                broadcasts.setAccessible(true);
                broadcasts.set(null, null);
                Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
                clicks.setAccessible(true);
                clicks.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        started = true;
    }
}
