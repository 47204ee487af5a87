/*
 * Common supertype for push payloads, requiring only a mutable numeric id.
 */
package ru.torvovio.app.notifications

interface FcmBaseMessage {
    var id: Long
}
