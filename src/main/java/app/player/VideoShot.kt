/*
 * Holds a video's thumbnail sprite sheets and maps a playback position to one tile. fromJson
 * downloads every sheet on the IO dispatcher and builds the value. getFrameAt searches times for
 * the position, picks the sheet and tile, decodes that sheet through the cache, and returns the
 * bitmap with the tile's rectangle.
 */
package app.player

import android.graphics.Rect
import kotlinx.coroutines.coroutineScope
import app.net.api.AppSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import app.feed.VideoShotInfo

data class VideoShot(
    val times: List<Int>,
    val images: List<ByteArray>,
    val imageCountX: Int,
    val imageCountY: Int,
    val fallbackAspectWidth: Int,
    val fallbackAspectHeight: Int,
) {
    suspend fun getFrameAt(positionSec: Int, cache: VideoShotCache): SpriteFrame {
        if (times.isEmpty() || images.isEmpty() || imageCountX <= 0 || imageCountY <= 0) throw IllegalStateException("videoshot not ready")
        // Negative positions are treated as 0.
        val tT = positionSec.coerceAtLeast(0)
        // 二分查找第一个不小于 tT 的时间点
        val index =
            if (times.isEmpty()) {
                0
            } else {
                var low = 0
                var high = times.size - 1
                // If every time is below tT, low stops at the last index. E.g. times [0, 1, 2]
                // and tT 5 give index 2.
                while (low < high) {
                    val mid = (high - low) / 2 + low
                    if (times[mid] < tT) {
                        low = mid + 1
                    } else {
                        high = mid
                    }
                }
                low
            }
        // Tiles per sheet. For example, a 10x10 grid gives 100, so index 230 falls on sheet 2,
        // tile 30. That tile is column 0, row 3, and on a 1600x900 sheet it becomes the rect (0,
        // 270, 160, 360).
        val positions = (imageCountX * imageCountY).coerceAtLeast(1)
        // An index past the last sheet is clamped to the last sheet.
        val sheetIndex = (index / positions).coerceIn(0, images.lastIndex)
        val withinSheet = (index % positions).coerceIn(0, positions - 1)
        val bytes = images[sheetIndex]
        val bitmap =
            coroutineScope {
                bitmapDecodeTask(this, cache, sheetIndex, bytes)
            }

        // Integer division drops any leftover pixels at the right and bottom edges.
        val thumbWidth = bitmap.width / imageCountX
        val thumbHeight = bitmap.height / imageCountY
        val col = withinSheet % imageCountX
        val row = withinSheet / imageCountX
        val left = col * thumbWidth
        val top = row * thumbHeight
        val rect = Rect(left, top, left + thumbWidth, top + thumbHeight)
        return SpriteFrame(bitmap, rect)
    }

    companion object {
        /**
         * The sprite sheets of a videoshot answer (image[], index[] in seconds, img_x_len/img_y_len
         * tiles per sheet, img_x_size/img_y_size of a tile), with the sheet images fetched.
         */
        suspend fun fromJson(json: VideoShotInfo): VideoShot {
            val bytes = withContext(Dispatchers.IO) {
                // Sheets are fetched in order, so bytes[i] matches image[i]. A missing response
                // body yields an empty array.
                json.image.map { url ->
                    AppSession.okHttp.newCall(Request.Builder().url(url as String).build()).execute().use { it.body?.bytes() ?: ByteArray(0) }
                }
            }
            // The index entries are cast to Int, and imgXSize/imgYSize are stored as the fallback
            // aspect width and height.
            return VideoShot(json.index.orEmpty().map { it as Int }, bytes, json.imgXLen, json.imgYLen, json.imgXSize, json.imgYSize)
        }
    }
}
