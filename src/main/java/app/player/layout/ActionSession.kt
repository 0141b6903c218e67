package app.player.layout

import android.content.Context
import app.card.DensityContextWrapper
import app.card.LongPressActionProvider
import app.card.RunAndNotifyTask
import app.card.Selection
import app.card.ViewState
import app.card.dislikeCardTask
import app.feed.BiliApiException
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.following.UpDetailActivity
import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The actions of the video cards of one list (the long-press overlay): watch-later (what it does
 * depends on the list, see [ViewState]), open the detail page, open the uploader, dismiss. [config]
 * is the list's [ViewState]; [openDetail] (card, position) opens a card's detail page with the
 * list as its playlist, [openMenu] (card) and [afterRemove] (stableKey) are the list's own
 * reactions. A request per card runs at a time.
 */
open class ActionSession(
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    config: Any?,
    private val openDetail: Function<*>?,
    private val openMenu: Function<*>?,
    private val afterRemove: Function<*>?,
) {
    @JvmField val state: ViewState = config as? ViewState ?: ViewState.FocusChangeListener

    /** The long-press setting: a value of Preferences.actionValues. */
    @Suppress("UNCHECKED_CAST")
    @JvmField val source: Function0<String> = LongPressActionProvider.longPressAction as Function0<String>

    /** Removes a card from the list that shows it (set by the list's adapter). */
    @JvmField var onRemoved: ((String) -> Unit)? = null

    private val pending = HashSet<String>()

    fun actionsFor(card: VideoCard): List<DensityContextWrapper> {
        val actions = ArrayList<DensityContextWrapper>(4)
        when (state) {
            ViewState.Loading -> actions.add(DensityContextWrapper(Selection.WATCH_LATER, "稍后再看"))
            ViewState.Ready -> actions.add(DensityContextWrapper(Selection.WATCH_LATER, "移出稍后再看"))
            is ViewState.RetryState -> actions.add(DensityContextWrapper(Selection.WATCH_LATER, "取消收藏"))
            else -> Unit
        }
        actions.add(DensityContextWrapper(Selection.OPEN_DETAIL, "视频详情"))
        if ((card.ownerMid ?: 0L) > 0L) actions.add(DensityContextWrapper(Selection.OPEN_UP, "UP 主"))
        if (state == ViewState.Loading) actions.add(DensityContextWrapper(Selection.DISMISS, "不感兴趣"))
        return actions
    }

    fun perform(card: VideoCard, position: Int, action: DensityContextWrapper) {
        val key = card.stableKey()
        when (action.selection) {
            Selection.WATCH_LATER -> {
                if (!pending.add(key)) return
                scope.launch { RunAndNotifyTask(this@ActionSession, card, key).run() }
            }
            Selection.OPEN_DETAIL -> {
                @Suppress("UNCHECKED_CAST")
                val open = openDetail as? Function2<Any?, Any?, Any?>
                if (open != null) open.invoke(card, position) else context.startActivity(VideoDetailActivity.intent(context, card))
            }
            Selection.OPEN_UP -> {
                val mid = card.ownerMid ?: return
                context.startActivity(UpDetailActivity.intent(context, mid, card))
            }
            Selection.DISMISS -> {
                if (!pending.add(key)) return
                scope.launch {
                    dislikeCardTask(this@ActionSession, key, "", card.aid)
                    remove(key)
                }
            }
        }
    }

    /** The bvid that a watch-later add sends. */
    fun a(card: VideoCard): String = card.bvid

    /** The aid that a watch-later or favourite removal sends. */
    fun h(card: VideoCard): Long = card.aid ?: 0L

    /** A list action succeeded: a removal takes the card out of this list. */
    fun onSuccess(stableKey: String) {
        if (state == ViewState.Ready || state is ViewState.RetryState) remove(stableKey)
    }

    fun errorMessage(t: Throwable): String =
        (t as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() } ?: t.message ?: "操作失败"

    fun finishRequest(stableKey: String) {
        pending.remove(stableKey)
    }

    private fun remove(stableKey: String) {
        onRemoved?.invoke(stableKey)
        @Suppress("UNCHECKED_CAST")
        (afterRemove as? Function1<Any?, Any?>)?.invoke(stableKey)
    }
}
