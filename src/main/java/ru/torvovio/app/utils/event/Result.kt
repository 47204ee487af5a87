package ru.torvovio.app.utils.event

/**
 * Состояния некоторой оперции.
 *      - Успешная операция [Success]
 *      - Ошибка [Error]
 *      - Оперецаия в состоянии загрузки [Loading]
 */
sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    /**
     * Typed as Nothing so the single Loading instance fits any Result<R>.
     */
    object Loading : Result<Nothing>()

    override fun toString(): String = when (this) {
        is Success -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
        Loading -> "Loading"
    }

}
