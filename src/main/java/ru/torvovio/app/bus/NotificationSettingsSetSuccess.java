/*
 * Marker class with no fields; its type alone is the signal.
 */
package ru.torvovio.app.bus;

public class NotificationSettingsSetSuccess {}
