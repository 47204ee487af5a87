package ru.torvovio.app.utils.event

/**
 * Отображения однократного события, которое может быть в двух состояниях:
 * - Обрабатывается
 * - Обработано
 *
 * Использование для тех состояний, когда показать заново то или иное состояние не может
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // только в самом классе мы можем устанавливать это поле

    /**
     * Reads the content without touching hasBeenHandled.
     */
    fun peekContent(): T = content

    /**
     * Only the first call returns content; every later call returns null.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

}
