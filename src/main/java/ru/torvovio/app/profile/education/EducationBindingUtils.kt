/*
 * Binding adapters for an education row's text views, referenced from layouts through the
 * "eductionStatus" and "eductionTitle" attributes. Both ignore a null item, which leaves the
 * view's previous text and styling in place.
 */
package ru.torvovio.app.profile.education

import android.graphics.Paint
import android.widget.TextView

import androidx.databinding.BindingAdapter

import ru.torvovio.app.R
import ru.torvovio.app.database.Education
import ru.torvovio.app.database.ModerationStatusCode
import ru.torvovio.app.database.ModerationStatusExt

/**
 * DataBinding задающий текст статуса модерации для отображения
 */
@BindingAdapter("eductionStatus")
fun TextView.setEductionStatus(item: Education?) {
    item?.let { education ->

        setText(ModerationStatusExt.codeToStringResForCatalogCalls(education.moderationStatus))
        // Rejected records show in error red and accepted records in green. Every other code,
        // listed or not, shows in grey3.
        setTextColor(
            when (education.moderationStatus) {
                ModerationStatusCode.STATUS_REJECTED -> context.resources.getColor(R.color.red_error)
                ModerationStatusCode.STATUS_ACCEPTED -> context.resources.getColor(R.color.green)
                ModerationStatusCode.STATUS_ON_MODERATION,
                ModerationStatusCode.STATUS_NOT_FILLED -> context.resources.getColor(R.color.grey3)
                else -> context.resources.getColor(R.color.grey3)
            }
        )
        // The underline is added only for rejected records and is otherwise masked out, so a
        // recycled view that last showed a rejected record loses it. All other paint flags are
        // preserved.
        paintFlags = if (education.moderationStatus == ModerationStatusCode.STATUS_REJECTED) {
            paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else paintFlags and (Paint.UNDERLINE_TEXT_FLAG.inv())
    }
}

/**
 * DataBinding задающий значение поля "Образовательное учреждение, город обучения, специальность, год окончания" для отображения
 */
@BindingAdapter("eductionTitle")
fun TextView.setEductionTitle(item: Education?) {
    // The template receives four format arguments in this order: university, city, occupation,
    // graduation year.
    item?.let { education ->
        text = context.resources.getString(
            R.string.master_card_education_template,
            education.university,
            education.city,
            education.occupation,
            education.graduateYear
        )
    }
}
