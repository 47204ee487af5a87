/*
 * Maps a refund status string to the title and text string resources of its status dialog. The two
 * functions share one set of cases.
 */
@file:JvmName("RefundStatusUtils")

package ru.torvovio.app.refunds

import androidx.annotation.StringRes
import ru.torvovio.app.R
import ru.torvovio.app.utils.StringUtils

/*
 * Утилиты для работы со статусами возвратов.
 */

/** Получить заголовок диалога для текущего статуса возврата */
@StringRes
fun getRefundStatusDialogTitleRes(refundStatus: String?): Int {
    // A null or empty status, or any status other than the two listed, yields the generic empty
    // string. For example, "refund_rejected" yields the rejected title.
    return when {
        StringUtils.isEmptyString(refundStatus) -> R.string.generic_empty_string
        refundStatus == "refund_requested" ->
            R.string.refund_status_description_moderation_title
        refundStatus == "refund_rejected" ->
            R.string.refund_status_description_rejected_title
        else -> R.string.generic_empty_string
    }
}

/** Получить текст для диалога о текущем статусе возврата */
@StringRes
fun getRefundStatusDialogTextRes(refundStatus: String?): Int {
    // Same cases as the title lookup, so both must change together when a status is added.
    return when {
        StringUtils.isEmptyString(refundStatus) -> R.string.generic_empty_string
        refundStatus == "refund_requested" ->
            R.string.refund_status_description_moderation_text
        refundStatus == "refund_rejected" ->
            R.string.refund_status_description_rejected_text
        else -> R.string.generic_empty_string
    }
}
