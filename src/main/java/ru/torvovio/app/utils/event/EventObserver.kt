/*
 * Hands each event's content to the callback only on its first delivery. Null events, handled
 * events and null content are skipped.
 */
package ru.torvovio.app.utils.event

import androidx.lifecycle.Observer

class EventObserver<T>(
    private val onEventUnhandledContent: (T) -> Unit
) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
