package app.ui

/** Display helpers of the lists: a duration in seconds as a label. */
object ResourceUtils {
    /** 75 -> "01:15", 3723 -> "1:02:03"; zero or less gives "". */
    @JvmStatic
    fun formatLabel(durationSec: Int): String {
        if (durationSec <= 0) return ""
        val h = durationSec / 3600
        val m = durationSec % 3600 / 60
        val s = durationSec % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }

    @JvmStatic
    fun formatLabel(durationSec: Long): String = formatLabel(durationSec.toInt())
}
