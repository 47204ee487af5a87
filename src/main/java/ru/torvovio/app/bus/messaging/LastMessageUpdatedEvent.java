/*
 * Carries a thread id and that thread's last message text in public final fields set by the
 * constructor.
 */
package ru.torvovio.app.bus.messaging;

public class LastMessageUpdatedEvent {
    public final String threadId;
    public final String lastMessageText;

    public LastMessageUpdatedEvent(String threadId, String lastMessageText) {
        this.threadId = threadId;
        this.lastMessageText = lastMessageText;
    }

}
