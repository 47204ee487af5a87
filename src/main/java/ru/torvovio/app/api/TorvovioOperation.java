/*
 * Common base for the API operations: it keeps the shared OkHttpClient and forms each request URL
 * by appending a subclass's getPath to the configured endpoint.
 */
package ru.torvovio.app.api;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import ru.torvovio.app.config.Config;

public abstract class TorvovioOperation {
    public OkHttpClient httpClient;

    public TorvovioOperation(@NonNull OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public abstract Request createRequest();

    public abstract String getPath();

    public String getEndpoint() {
        return Config.CONFIG.API_ENDPOINT();
    }

    /**
     * Used in log messages; an anonymous subclass has an empty simple name, so its logs show no
     * name.
     */
    public String getOperationName() {
        return this.getClass().getSimpleName();
    }

    /**
     * No separator is added, so an endpoint ending in "/" joined with a path starting with "/"
     * gives a double slash.
     */
    public String getUrl() {
        return getEndpoint() + getPath();
    }
}
