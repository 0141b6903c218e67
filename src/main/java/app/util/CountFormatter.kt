/*
 * Turns counts, publish times in epoch seconds and durations in seconds into short display texts.
 * Counts of ten thousand or more are divided into 万 or 亿 units and passed through one, which keeps
 * one decimal and drops a trailing ".0".
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Texts of counts, dates and durations on cards and the detail page. */
object CountFormatter {
    /** 9999 → "9999", 12345 → "1.2万", 230000000 → "2.3亿". */
    @JvmStatic
    fun formatCount(count: Long): String = when {
        count >= 100_000_000L -> one(count / 100_000_000.0) + "亿"
        // For example, 120000 / 10000.0 gives "12.0", which one trims to "12", so the text is
        // "12万".
        count >= 10_000L -> one(count / 10_000.0) + "万"
        else -> count.toString()
    }

    /** Publish time (epoch seconds) as a day, e.g. "2025-12-14". */
    @JvmStatic
    fun formatPubDate(epochSeconds: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date(epochSeconds * 1000L))

    /** 391 → "6:31", 3723 → "1:02:03". */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val h = seconds / 3600
        // Minutes within the hour: for 3723, the remainder 123 divided by 60 gives 2.
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
    }

    private fun one(value: Double): String {
        val text = String.format(Locale.ROOT, "%.1f", value)
        return if (text.endsWith(".0")) text.dropLast(2) else text
    }
}
