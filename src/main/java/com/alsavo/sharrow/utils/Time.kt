/*
 * Converts between date strings and epoch time using SimpleDateFormat in the default locale and
 * time zone. A new formatter is made on every call.
 */
package com.alsavo.sharrow.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

object Time {
    /**
     * Parses a date at local midnight and drops the last three digits of the millisecond count,
     * giving whole seconds; for example, 1500 ms becomes "1500", then "1", then 1. An unparsable
     * string returns 0.
     */
    fun String.dateToMillis(): Int {
        val format = SimpleDateFormat("yyyy-M-d")
        return try {
            val mDate = format.parse(this)
            val cal = Calendar.getInstance()
            cal.time = mDate
            cal.timeInMillis.toString().dropLast(3).toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    fun Long.millisToDate(dateFormat: String): String {
        val format = SimpleDateFormat(dateFormat)
        val date = Calendar.getInstance()
        date.timeInMillis = this
        return format.format(date.time)
    }

    /**
     * A date that does not match formatIn throws ParseException up to the caller.
     */
    fun convert(date: String?, formatIn: String, formatOut: String): String {
        return SimpleDateFormat(formatOut).format(SimpleDateFormat(formatIn).parse(date))
    }
}
