/*
 * Wraps a lambda so layouts can hand the tapped notification back to whoever built the list.
 */
package ru.torvovio.app.notifications.list

import ru.torvovio.app.notifications.FcmBaseMessage

class NotificationClickListener(val clickListener: (notification: FcmBaseMessage) -> Unit) {
    fun onClick(notification: FcmBaseMessage) {
        clickListener(notification)
    }
}
