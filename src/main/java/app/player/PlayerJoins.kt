package app.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.card.VideoCardHolder
import app.feed.FavFolderWithState
import app.player.layout.CommentBinding
import app.player.layout.RecommendCardBinding
import app.player2.MediaPlayer
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation

/*
 * The names under which the player's files call one another: suspend blocks that Java and Kotlin
 * callers build as classes, the forwarding object PlaybackHelper, the playlist tokens and the
 * adapters of the player's lists.
 */

/** PlaybackHelper.kt's functions under the object name its callers write (PlaybackHelper.x). */
object PlaybackHelper {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> runSafely(block: suspend () -> T): Result<T> = app.player.runSafely(block) as Result<T>

    @JvmStatic
    fun applyPlaylist(activity: PlayerActivity, parsed: ParsedPlaylist, index: Int, cacheId: String, pageInfo: PageInfo?) =
        app.player.applyPlaylist(activity, parsed, index, cacheId, pageInfo)

    /** The season playlist of an episode list (LoadPartsJob names the arguments this way). */
    @JvmStatic
    fun buildSourceInfo(view: app.model.PlaylistSource, targetEpId: Long?, bvid: String?, aid: Long?, cid: Long?): PlaybackSource? =
        app.player.buildSourceInfo(view, targetEpId, bvid, aid, cid)

    @JvmStatic
    fun switchMedia(
        activity: PlayerActivity, bvid: String?, cid: Long?, epId: Long?, aid: Long?, expectedSeasonId: Long?, qnOverride: String?, tab: PlayerTab,
    ) = app.player.switchMedia(activity, bvid, cid, epId, aid, expectedSeasonId, qnOverride, tab)

    @JvmStatic
    fun switchMediaFromRecommend(activity: PlayerActivity, bvid: String, cid: Long?, aid: Long?, source: String?) =
        app.player.switchMediaFromRecommend(activity, bvid, cid, aid, null)

    @JvmStatic
    fun selectEpisode(activity: PlayerActivity, bvid: String, aid: Long?, cid: Long?) = app.player.selectEpisode(activity, bvid, aid, cid)

    // player engine events (app.live.ui.PlayerCallback, mode 1)
    @JvmStatic
    fun syncPlayPauseState(activity: PlayerActivity) = PlaybackEvents.syncPlayPauseState(activity)

    @JvmStatic
    fun onPlaybackStateChanged(activity: PlayerActivity) = PlaybackEvents.onPlaybackStateChanged(activity)

    @JvmStatic
    fun hideBufferingIndicator(activity: PlayerActivity) = PlaybackEvents.hideBufferingIndicator(activity)

    @JvmStatic
    fun getEndAction(activity: PlayerActivity): String = EndActions.of(activity)

    @JvmStatic
    fun isUiBlocking(activity: PlayerActivity): Boolean = PlaybackEvents.isUiBlocking(activity)

    @JvmStatic
    fun resolveNextTarget(activity: PlayerActivity, wrap: Boolean): AutoNextTarget? = PlaybackEvents.resolveNextTarget(activity, wrap)

    @JvmStatic
    fun playNextTarget(activity: PlayerActivity, target: AutoNextTarget) = PlaybackEvents.playNextTarget(activity, target)

    @JvmStatic
    fun playNextFallback(activity: PlayerActivity, showToast: Boolean) = PlaybackEvents.playNextFallback(activity, showToast)

    @JvmStatic
    fun recordEndedReason(activity: PlayerActivity, reason: String) = PlaybackEvents.recordEndedReason(activity, reason)

    @JvmStatic
    fun showEndedPanel(activity: PlayerActivity) = PlaybackEvents.showEndedPanel(activity)

    @JvmStatic
    fun deferAutoNext(activity: PlayerActivity, reason: String) = PlaybackEvents.deferAutoNext(activity, reason)

    @JvmStatic
    fun replayCurrent(activity: PlayerActivity, engine: MediaPlayer, fromUser: Boolean, keepOsd: Boolean) =
        PlaybackEvents.replayCurrent(activity, engine, fromUser, keepOsd)
}

/** Loads the media that switchMedia chose (its view data and play URL) into [exo]. */
class MediaLoadTask(
    private val activity: PlayerActivity,
    private val qnOverride: String?,
    private val bvid: String,
    private val cid: Long?,
    private val aid: Long?,
    private val tab: PlayerTab,
    private val exo: MediaPlayer,
    private val playWhenReady: Boolean?,
    private val resumePositionMs: Long?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewData = null
        activity.cid = cid ?: -1L
        activity.pendingResumePositionMs = resumePositionMs
        activity.pendingPlayWhenReady = playWhenReady
        activity.isSeekable = resumePositionMs != null
        activity.eventLogger?.log("media:switch", "bvid=$bvid cid=${cid ?: -1} tab=$tab qn=${qnOverride ?: "-"}")
        activity.loadPlayback("switch", true)
        if (activity.player === exo) PlayerUtils.refreshPlaylistUi(activity)
    }
}

/** The parts (episode) list of a bangumi season, as loadPlaylist starts it. */
class PartsLoadTask(
    private val token: Int,
    private val activity: PlayerActivity,
    private val epId: Long?,
    private val bvid: String?,
    private val aid: Long?,
    private val cid: Long?,
    private val seasonId: Long?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadPartsJob(activity, token, epId, bvid, aid, cid, seasonId)
}

/** The first page of a ugc season (a block for withContext). */
class FetchMetaJob(private val mid: Long, private val seasonId: Long) : suspend (CoroutineScope) -> JSONObject? {
    override suspend fun invoke(scope: CoroutineScope): JSONObject? = fetchMetaJob(mid, seasonId)
}

/** One comment page (20) of the video [aid]. */
class LoadCommentPageJob(private val page: Int, private val aid: Long, private val activity: PlayerActivity) {
    suspend operator fun invoke(): JSONObject = loadCommentPageJob(page, aid, activity)
}

/** Parses a comment page into (total, comments) through ReplyPageLoader. */
class ParseDanmakuCommentsJob(private val oid: Long, private val activity: PlayerActivity, private val json: JSONObject) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(): Pair<Int, List<CommentItem>> = ReplyPageLoader(oid, activity, json, null).o(Unit) as Pair<Int, List<CommentItem>>
}

/** The replies of a thread page parsed through LoadRepliesCoroutine's body. */
@Suppress("UNCHECKED_CAST")
fun LoadRepliesCoroutine(oid: Long, activity: PlayerActivity, page: JSONObject): List<CommentItem> =
    LoadRepliesCoroutine(oid, activity, page, null).o(Unit) as List<CommentItem>

/** (total, root, replies) of a reply thread page, through ReplyThreadLoader's body. */
@Suppress("UNCHECKED_CAST")
operator fun ReplyThreadLoader.invoke(): Triple<Int, CommentItem?, List<CommentItem>> = o(Unit) as Triple<Int, CommentItem?, List<CommentItem>>

/** The Java form (a launchable block) of the favourite update of FavoriteToggle.kt. */
class FavoriteFolderUpdateCoroutine(
    private val activity: PlayerActivity,
    private val aid: Long,
    private val adds: List<Long>,
    private val removes: List<Long>,
    private val selected: Set<Long>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.FavoriteToggle(aid, adds, removes, selected)
}

/** The Java form of seekEndNotifier (a launchable block). */
class SeekEndNotifier(private val activity: PlayerActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = seekEndNotifier(activity)
}

/** ArchiveActionResult's state under the name its Kotlin callers read. */
val ArchiveActionResult.state: ArchiveTripleActionState get() = tripleState

// ---- playlists handed to the player ----------------------------------------------------------

/** More pages of a list the player was opened from: [loader] fetches page n. */
class PlaylistPage(
    @JvmField val cards: List<VideoCard>,
    @JvmField var nextPage: Int,
    @JvmField var hasMore: Boolean,
    @JvmField val mapper: (VideoCard) -> PlaylistItem,
    @JvmField val loader: suspend (Int) -> VideoCardPlaylistPage,
)

/** A playlist handed to the player by token (extra "playlist_token"). */
class PlaylistEntry(
    @JvmField val items: List<PlaylistItem>,
    @JvmField val index: Int,
    @JvmField val sourceKey: String?,
    @JvmField val cards: List<VideoCard>,
    @JvmField val page: PlaylistPage?,
)

object PlaylistTokens {
    private val counter = AtomicInteger()

    @JvmField val tokenCache = ConcurrentHashMap<String, PlaylistEntry>()

    /** Keeps the playlist and returns its token for the player Intent. */
    @JvmStatic
    fun buildPlaylistToken(items: List<PlaylistItem>, index: Int, sourceKey: String?, cards: List<*>?, page: PlaylistPage?): String {
        val token = "pl-" + counter.incrementAndGet() + "-" + System.nanoTime().toString(36)
        tokenCache[token] = PlaylistEntry(items, index, sourceKey, cards.orEmpty().filterIsInstance<VideoCard>(), page)
        while (tokenCache.size > 8) tokenCache.keys.firstOrNull { it != token }?.let { tokenCache.remove(it) }
        return token
    }
}

// ---- list adapters -----------------------------------------------------------------------------

/** Comments (or the replies of a thread) of the comments panel. */
class CommentListHolder(private val activity: PlayerActivity, private val thread: Boolean) : RecyclerView.Adapter<CommentViewHolder>() {
    @JvmField val comments: ArrayList<CommentItem> = ArrayList()
    val items: MutableList<CommentItem> get() = comments
    private var version = 0L
    /** Comments shown in full after a click on their cut-off text. */
    private val expanded = HashSet<Long>()

    fun replaceAll(list: List<CommentItem>) {
        if (list !== comments) {
            comments.clear()
            comments.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder =
        CommentViewHolder(CommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val item = comments[position]
        val b = holder.binding
        holder.boundVersion = ++version
        b.userText.text = item.userName + if (item.isUp) " [UP]" else ""
        b.messageText.maxLines = if (item.rpid in expanded) Int.MAX_VALUE else 4
        b.messageText.text = emoteText(b.messageText, item.message, item.emotes)
        b.metaText.text = "赞 ${item.likeCount}" + if (item.replyCount > 0) " · 回复 ${item.replyCount}" else ""
        @Suppress("UNCHECKED_CAST")
        val previews = item.replyPreviews as List<ReplyPreview>
        b.previewText.visibility = if (previews.isEmpty() || thread) View.GONE else View.VISIBLE
        b.previewText.text = previews.joinToString("\n") { it.userName + "：" + it.message }
        b.messageText.post(LongValueRunnable(holder, 0, holder.boundVersion)) // the expand hint once the text is laid out
        // a cut-off comment expands; else its pictures (or its note's) open, or its thread
        val expand = app.callback.ExpandCallback { rpid -> expanded.add(rpid as Long); notifyItemChanged(holder.bindingAdapterPosition) }
        b.root.setOnClickListener(CommentClickListener(item.rpid in expanded, holder, expand, item) {
            @Suppress("UNCHECKED_CAST")
            val pictures = item.pictures as List<Any?>
            when {
                pictures.isNotEmpty() -> PlayerUtils.showCommentImages(activity, pictures, 0)
                item.noteCvid > 0 -> app.notes.NoteRepo.request(activity.lifecycleScope, item.noteCvid) { PlayerUtils.showCommentImages(activity, it, 0) }
                !thread && item.canOpenThread -> PlayerUtils.showReplyPanel(activity, true, item)
            }
        })
    }

    override fun getItemCount(): Int = comments.size
}

/**
 * [text] with each emote code ("[name]") of the emote list, or of the comment's own emotes, drawn as
 * the emote's image: a square of the text size whose bitmap the emote loader fills in once the view
 * still shows this text (callback mode 0, which reads the view's tag_emote_text).
 */
fun emoteText(view: TextView, text: String, own: Map<*, *>): CharSequence {
    val out = android.text.SpannableStringBuilder(text)
    view.setTag(blbl.cat3399.R.id.tag_emote_text, text)
    for (m in Regex("\\[[^\\[\\]]+]").findAll(text)) {
        val url = app.bitmap.EmojiLoader.getUrl(m.value) ?: own[m.value]?.toString() ?: continue
        val drawable = app.bitmap.CachedBitmapDrawable(Math.round(view.textSize)).apply { setBounds(0, 0, size, size) }
        out.setSpan(app.bitmap.CenteredImageSpan(drawable), m.range.first, m.range.last + 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        app.bitmap.EmojiLoader.load(url, app.bitmap.LiveAreaDetailFragment(view, text, drawable, 0))
    }
    return out
}

/** The comment list under the name switchMedia clears it by. */
typealias CommentsPagedListAdapter = CommentListHolder

fun CommentListHolder.submitItems(list: List<CommentItem>) = replaceAll(list)

/** Cards of the bottom panel (pages, episodes, recommendations): video cards whose click goes through ItemClickListener. */
class PlayerCardAdapter(
    private val onClick: B3.p_2,
    private val isCurrent: B3.p_2,
) : RecyclerView.Adapter<CardViewHolder>() {
    private var cards: List<VideoCard> = emptyList()
    @JvmField var selectedIndex: Int = -1

    val items: List<VideoCard> get() = cards

    fun submit(list: List<VideoCard>, selected: Int) {
        cards = list
        selectedIndex = selected
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = RecommendCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams.width = (200 * parent.resources.displayMetrics.density).toInt()
        return CardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        VideoCardHolder.bindCard(holder.session, card)
        holder.itemView.isSelected = position == selectedIndex
        @Suppress("UNCHECKED_CAST")
        holder.itemView.setOnClickListener(ItemClickListener(holder, position, onClick as Function2<VideoCard, Int, Unit>, card))
    }

    override fun getItemCount(): Int = cards.size
}
