@file:JvmName("ResultKt")

package ru.torvovio.app.utils.event

/**
 * `true` если [Result] это [Result.Success], и в `data` не null.
 */
val Result<*>.succeeded
    get() = this is Result.Success && data != null

/**
 * Also falls back when Success holds null, and on Error or Loading.
 */
inline fun <T> Result<T>.successOr(fallback: T): T =
    (this as? Result.Success<T>)?.data ?: fallback
