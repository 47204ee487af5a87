package ru.torvovio.app.config;

/**
 * ReleaseConfig pointed at the server named by the system property "torvovio.server"
 * (e.g. http://127.0.0.1:8080): the API there and the chat at its /remessage/websocket.
 */
public class LocalConfig extends ReleaseConfig {
    public static final String SERVER_PROPERTY = "torvovio.server";

    private final String url;

    public LocalConfig(String url) {
        this.url = url;
    }

    @Override
    public String SERVER_URL() {
        return url;
    }

    @Override
    public String API_ENDPOINT() {
        return url;
    }

    @Override
    public String REMESSAGE_ENDPOINT() {
        return url.replaceFirst("^http", "ws") + "/remessage/websocket";
    }

    @Override
    public boolean SECURE_HTTPS() {
        return url.startsWith("https");
    }
}
