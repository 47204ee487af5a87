/*
 * Deprecated marker class with no fields; its type alone is the signal.
 */
package ru.torvovio.app.bus.messaging.support;

@Deprecated
public class CreateSupportThreadEvent {
}
