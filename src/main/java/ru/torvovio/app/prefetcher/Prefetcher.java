package ru.torvovio.app.prefetcher;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Holds the TorvovioClient passed to the constructor and nothing else.
 */
public class Prefetcher {

    public TorvovioClient torvovioClient;

    public Prefetcher(TorvovioClient torvovioClient) {
        this.torvovioClient = torvovioClient;
    }

}
