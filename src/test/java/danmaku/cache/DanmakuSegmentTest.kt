/*
 * Fetches the segment for id 10011 from the rule's server through ApiService and feeds it to a
 * DanmakuView whose providers read a mutable position and config. After each change the test
 * checks which item texts are visible and how many opaque pixels a frame has. Finally it posts
 * KEEP_RANGE for 0 to 50000 ms and seeks to 55500 ms, expecting the item shown there before to be
 * gone.
 */
package danmaku.cache

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import app.feed.ApiService
import blbl.cat3399.feature.player.danmaku.DanmakuView
import danmaku.TimeRange
import handlers.ActionHandler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StandIn
import java.time.Duration

/** A segment loaded from the server is drawn at its times, and the settings change what is drawn. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DanmakuSegmentTest {
    /**
     * A per-test rule, so a server is started before and stopped after each test method.
     */
    @get:Rule val standIn = StandIn()

    /**
     * Five rounds drain the loopers and draw a throwaway frame each, so that work started by
     * drawing has posted back. The count then samples every second row and column, 270 x 480
     * pixels, rather than all of them.
     */
    private fun frame(view: DanmakuView): Int {
        repeat(5) {
            shadowOf(view.drawer.actionThread.looper).idle()
            shadowOf(view.drawer.cache.thread.looper).idle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            view.draw(Canvas(Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888)))
        }
        val bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return (0 until 540 step 2).sumOf { y -> (0 until 960 step 2).count { x -> Color.alpha(bitmap.getPixel(x, y)) > 200 } }
    }

    /**
     * Only the first count slots of the buffer are live, in buffer order.
     */
    private fun shown(view: DanmakuView): List<String> {
        val items = view.drawer.renderer.visibleItems
        return (0 until items.count).map { items.items[it].danmaku.text }
    }

    @Test
    fun segmentIsDrawnAtItsTimesAndFollowsTheSettings() {
        val items = runBlocking { ApiService.fetchDanmakuSegment(10011L, 1) }
        assertTrue(items.size > 10)
        val view = DanmakuView(RuntimeEnvironment.getApplication())
        view.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 960, 540)
        var position = 1000L
        var config = DanmakuConfig(true, 1f, 25f, FontWeight.Bold, 2, 4, 1f, LaneDensity.Standard, false)
        // The lambdas capture the vars, so reassigning position or config below changes what the
        // next frame reads without calling setProviders again.
        view.setProviders({ position }, { false }, { 1f }, { config })
        view.appendSegment(0, items, false)

        assertTrue(frame(view) > 0)
        assertEquals(listOf("danmaku 1"), shown(view))
        position = 45000L
        assertTrue(frame(view) > 0)
        assertTrue(shown(view).toString(), "danmaku 5" in shown(view) && "danmaku 1" !in shown(view))
        // No visible item may start later than the current position.
        assertTrue(view.drawer.renderer.visibleItems.let { b -> (0 until b.count).all { b.items[it].danmaku.timeMs <= position } })

        config = DanmakuConfig(false, 1f, 25f, FontWeight.Bold, 2, 4, 1f, LaneDensity.Standard, false)
        // With the first setting false, the test expects not a single opaque pixel.
        assertEquals(0, frame(view))
        config = DanmakuConfig(true, 0.3f, 25f, FontWeight.Bold, 2, 4, 1f, LaneDensity.Standard, false)
        // At 0.3, text alpha is about 0.3 * 255 = 77, below the threshold of 200 that frame
        // counts, so even drawn lines give zero.
        assertEquals("a faint danmaku has no opaque pixel", 0, frame(view))
        config = DanmakuConfig(true, 1f, 25f, FontWeight.Bold, 2, 4, 1f, LaneDensity.Standard, false)
        // The segment loader keeps only its window of segments (message 3103); a seek redraws from the rest.
        position = 55500L
        frame(view)
        assertTrue(shown(view).toString(), "danmaku 6" in shown(view))
        // The message is queued before seekTo. Position 55500 lies outside the kept 0 to 50000 ms
        // range, so danmaku 6 is expected gone after the seek.
        view.drawer.actionHandler.obtainMessage(ActionHandler.KEEP_RANGE, TimeRange(0L, 50000L)).sendToTarget()
        view.seekTo(position)
        frame(view)
        assertTrue(shown(view).toString(), "danmaku 6" !in shown(view))
        view.release()
    }
}
