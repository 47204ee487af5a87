/*
 * Runs a transform only when every component of a Pair or Triple is non-null.
 */
package ru.torvovio.app.utils

/**
 * Two nullable objects.
 *
 * @see letNotNull
 */
fun <A : Any, B : Any, R : Any> Pair<A?, B?>.letNotNull(transform: (A, B) -> R): R? {
    // For example, Pair(1, null) yields null without calling transform.
    return let { (a, b) ->
        if (a != null && b != null) {
            transform(a, b)
        } else null
    }
}

/**
 * Three nullable objects.
 *
 * @see letNotNull
 */
fun <A : Any, B : Any, C : Any, R : Any> Triple<A?, B?, C?>.letNotNull(transform: (A, B, C) -> R): R? {
    return let { (a, b, c) ->
        if (a != null && b != null && c != null) {
            transform(a, b, c)
        } else null
    }
}
