/*
 * Marker event with no state and an explicit no-argument constructor.
 */
package ru.torvovio.app.bus.messaging;

public class UnreadMessagesCountUpdated {
    public UnreadMessagesCountUpdated() {}
}
