/*
 * Names each new thread from a fixed prefix and a counter that all threads of this factory share.
 */
package ru.torvovio.app.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads prefix-1, prefix-2, ...
 */
public class ThreadFactoryWithNamePrefix implements ThreadFactory {

    private final String prefix;
    private final AtomicInteger number = new AtomicInteger();

    public ThreadFactoryWithNamePrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The atomic increment starts at 1 and gives distinct numbers even when threads are
        // created concurrently.
        return new Thread(r, prefix + "-" + number.incrementAndGet());
    }
}
