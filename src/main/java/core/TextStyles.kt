package core

import app.feed.BiliApi
import java.util.Locale

/** Texts and image addresses of the live, season and folder cards and of the upload progress. */
object TextStyles {
    /** A cover address as the image loader takes it ("//host/x" gets https); null or blank stays null. */
    @JvmStatic
    fun normalizeCoverUrl(url: String?): String? = url?.takeIf { it.isNotBlank() }?.let { BiliApi.normalizeUrl(it, true) }

    /** The same for season covers. */
    @JvmStatic
    fun normalizeSeasonCoverUrl(url: String?): String? = normalizeCoverUrl(url)

    /** 512 → "512 B", 2048 → "2.0 KB", 3145728 → "3.0 MB". */
    @JvmStatic
    fun formatSize(bytes: Long): String = when {
        bytes >= 1L shl 30 -> String.format(Locale.ROOT, "%.1f GB", bytes / (1L shl 30).toDouble())
        bytes >= 1L shl 20 -> String.format(Locale.ROOT, "%.1f MB", bytes / (1L shl 20).toDouble())
        bytes >= 1L shl 10 -> String.format(Locale.ROOT, "%.1f KB", bytes / (1L shl 10).toDouble())
        else -> "$bytes B"
    }
}
