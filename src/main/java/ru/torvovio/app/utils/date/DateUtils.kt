/*
 * Date helpers that convert between epoch millis, java.util.Date, Calendar and threeten LocalDate,
 * format timestamps as Russian relative labels, and parse server date strings. The functions do
 * not depend on each other, and only parseSystemDate uses the shared file-level parser.
 */
@file:JvmName("DateUtils")

package ru.torvovio.app.utils.date

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

import ru.torvovio.app.utils.Utils

/**
 * One parser instance is reused by every parseSystemDate call.
 */
private val SYSTEM_DATE_PARSER = SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz")

/**
 * 1000 × 60 × 60 × 24 = 86,400,000 ms.
 */
private const val MILLIS_PER_DAY: Long = 1000 * 60 * 60 * 24

/**
 * Cyrillic letters are not pattern letters, so the words print literally.
 */
private const val DATE_FORMAT_PATTERN_TODAY = "сегодня, HH:mm"
private const val DATE_FORMAT_PATTERN_YESTERDAY = "вчера, HH:mm"
private const val DATE_FORMAT_PATTERN_THIS_YEAR = "d MMMM, HH:mm"
private const val DATE_FORMAT_PATTERN_FULL = "d MMMM yyyy 'г.', HH:mm"

fun convertTimeMillis(timeMillis: Long): String {

    // The instant and today's date are both taken in the device's default zone.
    val calendar = LocalDateTime.ofInstant(Instant.ofEpochMilli(timeMillis), ZoneId.systemDefault())
    val today = LocalDate.now()
    val yesterday = LocalDate.now().minusDays(1)

    // Branches run in order. A timestamp from today gives "сегодня, 14:05", one from yesterday
    // gives "вчера, 14:05", and other dates in the current year show only day and month.
    return when {
        calendar.toLocalDate() == today -> calendar.format(DateTimeFormatter.ofPattern(DATE_FORMAT_PATTERN_TODAY))
        calendar.toLocalDate() == yesterday -> calendar.format(DateTimeFormatter.ofPattern(DATE_FORMAT_PATTERN_YESTERDAY))
        calendar.year == today.year -> calendar.format(DateTimeFormatter.ofPattern(DATE_FORMAT_PATTERN_THIS_YEAR))
        else -> calendar.format(DateTimeFormatter.ofPattern(DATE_FORMAT_PATTERN_FULL))
    }
}

/**
 * Returns true only past a full 24 hours. For example, 23:00 to 08:00 the next day is 9 hours, so
 * it returns false.
 */
fun isNextDay(current: Date, from: Date): Boolean = current.time - from.time > MILLIS_PER_DAY

/**
 * Inputs are milliseconds, and the result is truncated into sourceTimeUnit. For example, 90,500 ms
 * in SECONDS gives 90.
 */
fun calculateDiff(start: Long, end: Long, sourceTimeUnit: TimeUnit): Long {
    val diff = end - start
    return sourceTimeUnit.convert(diff, TimeUnit.MILLISECONDS)
}

fun asDateWithCorrectMonthValue(localDate: LocalDate): Date {
    val calendar = Calendar.getInstance()
    // Calendar months are zero-based. The time of day keeps the current moment's value.
    calendar[localDate.year, localDate.month.value - 1] = localDate.dayOfMonth
    return calendar.time
}

fun asDate(localDate: LocalDate): Date {
    val calendar = Calendar.getInstance()
    calendar[localDate.year, localDate.month.value - 1] = localDate.dayOfMonth
    return calendar.time
}

fun asLocalDate(date: Date): LocalDate {
    val calendar: Calendar = Utils.dateToCalendar(date)
    return LocalDate.of(
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH] + 1,
        calendar[Calendar.DAY_OF_MONTH]
    )
}

fun parseSystemDate(date: String): Date? = SYSTEM_DATE_PARSER.parseOrNull(date)
