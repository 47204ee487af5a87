/*
 * Declares an empty NotificationsViewModel class with no members or behaviour.
 */
package ru.torvovio.app.notifications.list

class NotificationsViewModel {
}
