package blbl.cat3399.feature.live

import app.live.ui.LiveDanmakuEvent
import app.live.ui.LiveSuperChatEvent
import blbl.cat3399.feature.player.danmaku.DanmakuView
import danmaku.cache.DanmakuSettings
import danmakudata.DanmakuItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The live room's comments: the danmaku settings in force, and the comments and super chats that
 * arrived, each put on the danmaku view at the play time it arrived (the view's clock is the time
 * since playback started).
 */
class LiveDanmakuController(@JvmField var settings: DanmakuSettings) {
    @JvmField val items: MutableList<DanmakuItem> = CopyOnWriteArrayList()
    @JvmField val superChats: MutableList<LiveSuperChatEvent> = CopyOnWriteArrayList()

    fun add(event: LiveDanmakuEvent, playTimeMs: Long, view: DanmakuView?) {
        if (!settings.enabled) return
        val item = DanmakuItem(event.eventTimeMs * 1000 + items.size, playTimeMs, 1, 25, event.color and 0xffffff, event.text, "")
        items.add(item)
        view?.appendSegment(0, listOf(item), true)
    }

    /** A super chat shows as a top comment with its price. */
    fun add(event: LiveSuperChatEvent, playTimeMs: Long, view: DanmakuView?) {
        superChats.add(event)
        if (!settings.enabled) return
        val item = DanmakuItem(playTimeMs * 1000 + superChats.size, playTimeMs, 5, 25, 0xffd54f, "￥${event.price} ${event.user}：${event.message}", "")
        items.add(item)
        view?.appendSegment(0, listOf(item), true)
    }
}
