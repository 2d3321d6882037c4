package com.soltator.helpers

import android.text.format.DateFormat
import app.locale.LocaleManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils2 {

    @JvmStatic
    fun formatDate(date: Date?,format:String?): String? {
        return if (date == null) null
        else try {
            val bestPattern = DateFormat.getBestDateTimePattern(LocaleManager.getInstance().getLocale(), format)
            SimpleDateFormat(bestPattern, LocaleManager.getInstance().getLocale()).format(date)
        } catch (t: Throwable) {
            null
        }
    }

    @JvmStatic
    fun getTimeDifference(date1: Date, date2: Date, timeunit: TimeUnit): Int {
        val diffInMillis = date2.time - date1.time
        return timeunit.convert(diffInMillis, TimeUnit.MILLISECONDS).toInt()
    }

    /**
     * Gets number of full hours until [date].
     *
     * Example: [date] is in 1 hour and 30 minutes -> returned value is 1
     */
    @JvmStatic
    fun hoursUntil(date: Date?): Long =
        if (date != null) {
            TimeUnit.MILLISECONDS.toHours(date.time - System.currentTimeMillis())
        } else {
            0
        }

    fun isBeforeNow(date: Date?): Boolean {
        return if (date != null) {
            val calendarNow = Calendar.getInstance(TimeZone.getDefault())
            val calendarTimeObject = Calendar.getInstance(TimeZone.getDefault())
            calendarTimeObject.setTime(date)
            return calendarNow.before(calendarTimeObject)
        } else false
    }
}
