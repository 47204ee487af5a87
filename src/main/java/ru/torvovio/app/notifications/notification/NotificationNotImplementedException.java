/*
 * Checked exception whose message embeds the unsupported action; a null action is printed as the
 * text null.
 */
package ru.torvovio.app.notifications.notification;

import androidx.annotation.Nullable;

public class NotificationNotImplementedException extends Exception {
    public NotificationNotImplementedException(@Nullable String action) {
        super(String.format("This kind of notification currently unsupported, action: %s", action));
    }
}
