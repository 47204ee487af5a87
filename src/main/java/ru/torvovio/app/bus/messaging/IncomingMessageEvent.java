package ru.torvovio.app.bus.messaging;

/**
 * Событие, возникающее при получении сообщения.
 * Содержит идентификаторы треда и сообщения
 */
public class IncomingMessageEvent {
    /**
     * Both ids are final and set once; nothing here checks them for null.
     */
    public final String threadId;
    public final String messageId;

    public IncomingMessageEvent(String threadId, String messageId) {
        this.threadId = threadId;
        this.messageId = messageId;
    }
}
