/*
 * Declares an interface with no methods in the messages package.
 */
package ru.torvovio.app.room.messaging.messages;

public interface MessagesDao
{
}
