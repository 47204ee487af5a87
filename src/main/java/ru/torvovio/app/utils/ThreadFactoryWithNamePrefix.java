package ru.torvovio.app.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread it makes "prefix-N", so the pool's threads can be told apart in logs.
 */
public class ThreadFactoryWithNamePrefix implements ThreadFactory {
    private final String prefix;
    private final AtomicInteger count = new AtomicInteger();

    public ThreadFactoryWithNamePrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix + "-" + count.incrementAndGet());
    }
}
