/*
 * Top-level helpers, seen from Java as MessageItemUtils, that mark messages as review links or
 * system messages and read the contractor id from a review link.
 */
@file:JvmName("MessageItemUtils")

package ru.torvovio.app.messaging

import android.text.TextUtils

fun isReview(item: MessageItem) =
    !TextUtils.isEmpty(item.text) && item.text.contains("/master/") && item.text.contains("/reviews/")

fun isSystem(item: MessageItem) = item.fromUserId == Long.MIN_VALUE

fun parseContractorId(text: String): Long? =
    if (!TextUtils.isEmpty(text) && (text.contains("/master/") && text.contains("/reviews/"))) {
        // Takes the text between "/master/" (8 characters long) and "/reviews/": for
        // ".../master/42/reviews/" it returns 42, and a non-numeric segment throws
        // NumberFormatException.
        text.substring(text.indexOf("/master/") + 8, text.indexOf("/reviews/")).toLong()
    } else {
        null
    }
