/*
 * Holds one thread id, exposed only through getThreadId. @NonNull is only an annotation: the
 * constructor stores whatever it receives.
 */
package ru.torvovio.app.bus.messaging;

import androidx.annotation.NonNull;

public class ThreadUncensoredEvent {

    public ThreadUncensoredEvent(@NonNull String threadId) {
        this.threadId = threadId;
    }

    public String getThreadId() {
        return threadId;
    }

    private String threadId;

}
