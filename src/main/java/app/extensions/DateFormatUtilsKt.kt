/*
 * Converts epoch-millisecond values into locale-formatted text, Date objects and whole-day counts
 * since that moment. The formatting and conversion helpers return an empty string or null on null
 * input or on any failure, instead of throwing.
 */
package app.extensions

import android.text.format.DateFormat
import app.locale.LocaleManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun Long?.formatDate(pattern: String) =
    try {
        this?.let {
            // Turns the pattern skeleton into the field order and separators of the app locale,
            // then formats with that same locale.
            DateFormat.getBestDateTimePattern(
                LocaleManager.getInstance().getLocale(),
                pattern
            ).let { bestDatePattern ->
                SimpleDateFormat(
                    bestDatePattern,
                    LocaleManager.getInstance().getLocale()
                ).format(Calendar.getInstance().apply {
                    timeInMillis = it
                }.time)
            }
        } ?: ""
    } catch(t: Throwable) {
        ""
    }

fun Long?.toDate() = try {
    this?.let { Calendar.getInstance().apply { timeInMillis = it }.time }
} catch (t: Throwable) {
    null
}

fun Long.daysSince(): Long = Calendar.getInstance(TimeZone.getDefault()).run {
    // Subtracts the receiver from the current time, so past times give positive counts. toDays
    // truncates toward zero: 36 hours ago gives 1, and 12 hours ahead gives 0.
    timeInMillis - Calendar.getInstance(TimeZone.getDefault()).apply {
        timeInMillis = this@daysSince
    }.timeInMillis
}.let { TimeUnit.MILLISECONDS.toDays(it) }

fun Date.daysSince() = time.daysSince()
