/*
 * Lists three push lifecycle events, each paired with its lowercase string in type.
 */
package ru.torvovio.app.notifications.notification

enum class PushActionType(val type: String) {
    DELIVERED("delivered"),
    CLICKED("clicked"),
    OPENED("opened");
}
