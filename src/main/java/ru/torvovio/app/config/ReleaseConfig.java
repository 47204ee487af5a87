/*
 * Release Config: the site and the API share one HTTPS host, HTTPS is secured, and basic auth,
 * debug toasts and verbose logging are all off.
 */
package ru.torvovio.app.config;

public class ReleaseConfig extends Config {
    @Override
    public String SERVER_URL() {
        return "https://www.service.example";
    }

    @Override
    public String API_ENDPOINT() {
        return "https://www.service.example";
    }

    @Override
    public String REGIONS_FILE_SUFFIX() {
        // An empty suffix adds nothing to the regions file name, whereas staging uses "staging_".
        return "";
    }

    @Override
    public String REMESSAGE_ENDPOINT() {
        return "wss://remessage.service.example/remessage/websocket";
    }

    @Override
    public boolean VERBOSE_LOGGING() {
        return false;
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
        return true;
    }
}
