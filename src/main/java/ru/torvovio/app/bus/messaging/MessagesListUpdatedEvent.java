/*
 * Carries a thread id and a censorship status. The field initializer 0 runs before the constructor
 * body, so the status passed in always replaces it.
 */
package ru.torvovio.app.bus.messaging;

public class MessagesListUpdatedEvent {
    public MessagesListUpdatedEvent(String threadId, int censorshipStatus) {
        this.threadId = threadId;
        this.censorshipStatus = censorshipStatus;
    }
    public String threadId;
    private int censorshipStatus = 0;

    public int getCensorshipStatus() {
        return censorshipStatus;
    }
}
