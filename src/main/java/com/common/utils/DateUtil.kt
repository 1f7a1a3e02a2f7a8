package com.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formatting and the elapsed-time parts of a running clock. getDays/getHours/getMins/getSecs
 * split the time passed since the given start stamp (ms) into days and the hour, minute and second
 * of the current day.
 */
object DateUtil {

    private const val SECOND = 1000L
    private const val MINUTE = 60 * SECOND
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    private fun elapsed(startMillis: Long): Long = System.currentTimeMillis() - startMillis

    /** Whole days passed since startMillis. */
    fun getDays(startMillis: Long): Long = elapsed(startMillis) / DAY

    /** Hours (0-23) of the time passed since startMillis, past the whole days. */
    fun getHours(startMillis: Long): Long = elapsed(startMillis) % DAY / HOUR

    /** Minutes (0-59) of the time passed since startMillis, past the whole hours. */
    fun getMins(startMillis: Long): Long = elapsed(startMillis) % HOUR / MINUTE

    /** Seconds (0-59) of the time passed since startMillis, past the whole minutes. */
    fun getSecs(startMillis: Long): Long = elapsed(startMillis) % MINUTE / SECOND

    /** A stamp (ms) as yyyy-MM-dd. */
    fun getDayStringByStamp(stamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(stamp))

    /** A stamp (ms) as yyyy-MM-dd HH:mm:ss. */
    fun getTimeStringByStamp(stamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(stamp))

    /** The current time as yyyyMMddHHmmss, for naming files. */
    fun getTimeStringForFileName(): String =
        SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date())

    /** Parses text with the given pattern; null when text is null or doesn't match. */
    fun parse(text: String?, pattern: String): Date? {
        if (text == null) return null
        return try {
            SimpleDateFormat(pattern, Locale.CHINA).parse(text)
        } catch (e: ParseException) {
            null
        }
    }
}
