/*
 * Staging Config: the site, API and websocket all point at staging hosts, SECURE_HTTPS returns
 * false, and both feedback timers drop to ten seconds.
 */
package ru.torvovio.app.config;

public class StagingConfig extends Config {

    @Override
    public String SERVER_URL() {
        return "https://site.staging.service.example";
    }

    @Override
    public String API_ENDPOINT() {
        return "https://site.staging.service.example";
    }

    @Override
    public String REGIONS_FILE_SUFFIX() {
        return "staging_";
    }

    @Override
    public String REMESSAGE_ENDPOINT() {
        return "wss://remessage.staging.service.example/remessage/websocket";
    }

    @Override
    public boolean DTOASTS_ENABLED() {
        return false;
    }

    @Override
    public boolean BASIC_AUTH_NEEDED() {
        return false;
    }

    @Override
    public boolean SECURE_HTTPS() {
        return false;
    }

    @Override
    public boolean EMULATE_DELAY() {
        return false;
    }

    @Override
    public long RATING_ASKER_PERIOD_MS() {
        // 10000 ms is ten seconds, against seven days in Config, so the rating prompt can come
        // back almost at once during testing.
        return 10000;
    }

    @Override
    public long USER_ESTIMATION_PERIOD_MS() {
        // Ten seconds between user-estimation prompts, instead of the two hours set in Config.
        return 10000L;
    }
}
