/*
 * Same as ReleaseConfig except that verbose logging is switched back on.
 */
package ru.torvovio.app.config;

public class ReleaseWithDebugConfig extends ReleaseConfig {
    @Override
    public boolean VERBOSE_LOGGING() {
        return true;
    }
}
