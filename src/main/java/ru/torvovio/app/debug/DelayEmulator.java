/*
 * Blocks the calling thread to imitate backend latency, but only when Config enables delay
 * emulation; emulateNetworkDelay asks for 3000 ms.
 */
package ru.torvovio.app.debug;

import ru.torvovio.app.config.Config;

import timber.log.Timber;

/**
 * Class for manually inserting delays instead of backend
 */

public class DelayEmulator {

    private static final String TAG = "DelayEmulator";

    private static void delay(long delay) {
        if (Config.CONFIG.EMULATE_DELAY()) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and is only logged, not rethrown.
                Timber.e(e, "delay interrupted");
            }
        }
    }

    public static void emulateNetworkDelay() {
        delay(3000);
    }

}
