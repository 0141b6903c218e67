/*
 * Builds a season page as one grid RecyclerView, where a ConcatAdapter chains the header row, the
 * main episode cards, a full-width extras title and the extra cards. load fetches the season
 * detail and then its episode lists, and keeps them as raw Episode lists. refreshEpisodeLists
 * turns those lists into sorted VideoCard lists for the adapters, so an order toggle rebuilds the
 * cards without a new request. Cards copy the season title and the resume position, so those
 * fields must be set before the lists are rebuilt. playEpisode hands the displayed list to the
 * player as its playlist.
 */
package blbl.cat3399.feature.my

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bangumi.detail.ActivityValueProvider
import app.bangumi.detail.BangumiDetailRunnable
import app.bangumi.detail.CardClickHandler
import app.bangumi.detail.EpisodeEntry
import app.bangumi.detail.FocusStateMapper
import app.card.FavItemAdapter
import app.card.Preconditions
import app.card.VideoCardPlaylistItemMapper
import app.databinding.NavItemBinding
import app.feed.BiliApi
import app.focus.ToastUtils
import app.model.Episode
import app.model.WatchProgress
import app.net.api.AppSession
import blbl.cat3399.R
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLog

/**
 * A season (bangumi series or drama) page. Extras: season_id, or ep_id (an episode of it);
 * is_drama; continue_ep_id / continue_ep_index (where the user left off, from the followed
 * list). Shows the season's header (follow / unfollow, continue watching, episode orders), its
 * main episodes and its extras; an episode plays in the player with its list as the playlist.
 */
class BangumiDetailActivity : AppCompatActivity() {
    @JvmField val initialEpId: Lazy<Long?> = lazy { ActivityValueProvider(this, 2).invoke() as Long? }
    private val continueEpId: Long? by lazy { ActivityValueProvider(this, 0).invoke() as Long? }
    private val continueEpIndex: Int? by lazy { ActivityValueProvider(this, 1).invoke() as Int? }
    @JvmField var followJob: Job? = null
    @JvmField var loadJob: Job? = null
    /**
     * Null until the first load succeeds; after that, later loads request the season by this id
     * instead of by the initial episode.
     */
    @JvmField var seasonId: Long? = null
    /** Whether the user follows the season; null until the season is loaded. */
    @JvmField var following: Boolean? = null
    /**
     * The main order is restored from preferences in onCreate, but the extras order is not, so
     * extras open in the default order on each page start.
     */
    @JvmField var episodeOrderReversed = false
    @JvmField var extraOrderReversed = false
    lateinit var binding: NavItemBinding
    lateinit var headerAdapter: HeaderAdapter
    @JvmField var watchProgress: WatchProgress? = null
    /**
     * The cards in their displayed order. playEpisode looks cards up in these lists and passes
     * them on as the playlist, and an empty extraEpisodes hides both the extras title and the
     * extras order button.
     */
    @JvmField var mainEpisodes: List<VideoCard> = emptyList()
    @JvmField var extraEpisodes: List<VideoCard> = emptyList()
    /**
     * The server's resume point; only the card whose epId matches it gets progressSeconds as its
     * position.
     */
    @JvmField var progressEpId: Long? = null
    @JvmField var progressSeconds: Long? = null
    @JvmField var seasonTitle: String = ""
    @JvmField var seasonCover: String = ""
    private var progressLabel: String? = null
    /**
     * The unsorted episodes as fetched, kept so that a change of order can rebuild the cards
     * without another request.
     */
    private var mainSource: List<Episode> = emptyList()
    private var extraSource: List<Episode> = emptyList()
    private val mainAdapter = FavItemAdapter(CardClickHandler(this, 0), null, null, null, null, null, null)
    private val extraAdapter = FavItemAdapter(CardClickHandler(this, 1), null, null, null, null, null, null)
    private val extrasTitle = SectionTitleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_bangumi_detail, null) as SwipeRefreshLayout
        binding = NavItemBinding(root, root.findViewById(R.id.recycler), root)
        setContentView(root)
        // The main order survives restarts through this preference key, and the header reads the
        // flag to label its order button.
        episodeOrderReversed = AppSession.prefs.sharedPreferences.getBoolean("pgc_episode_order_reversed", false)
        headerAdapter = HeaderAdapter(this)
        val concat = ConcatAdapter(headerAdapter, mainAdapter, extrasTitle, extraAdapter)
        val grid = GridLayoutManager(this, COLUMNS)
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val inMain = position - 1
                // Position 0 is the header, and position p maps to main index p-1. With 5 main
                // cards, position 6 gives inMain 5 and 5-5=0, which is below the title's count of
                // 1 when extras exist, so it spans all 4 columns. Position 7 gives 1, which is not
                // below 1, so it spans one column.
                return if (position == 0 || inMain >= mainAdapter.itemCount && inMain - mainAdapter.itemCount < extrasTitle.itemCount) COLUMNS else 1
            }
        }
        binding.recycler.layoutManager = grid
        binding.recycler.adapter = concat
        binding.swipeRefresh.setOnRefreshListener(media.source.CallbackAdapter(this, 21))
        // Either id is enough to request the season; with neither, the page closes before any
        // request.
        if (seasonIdFromIntent() == null && initialEpId.value == null) {
            ToastUtils.showShortToast(this, "缺少 seasonId")
            finish()
            return
        }
        // Set by hand because setRefreshing does not call the refresh listener; the finally block
        // in load clears it.
        binding.swipeRefresh.isRefreshing = true
        load(false)
    }

    fun isDrama(): Boolean = ActivityValueProvider(this, 9).invoke() as Boolean

    fun seasonIdFromIntent(): Long? = ActivityValueProvider(this, 10).invoke() as Long?

    /** Loads the season: its header data and its episodes. */
    fun load(refresh: Boolean) {
        // A running load is cancelled so that only the newest one writes the fields. The cancelled
        // load rethrows CancellationException below, so it shows no error toast.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            try {
                // While seasonId is null, the request uses the intent's season id and the initial
                // episode id. Once seasonId is set, only that id is sent, so a refresh stays on
                // the same season.
                val data = BiliApi.fetchSeasonDetail(seasonId ?: seasonIdFromIntent(), if (seasonId == null) initialEpId.value else null)
                val id = data.optLong("season_id")
                seasonId = id
                seasonTitle = data.optString("title")
                seasonCover = data.optString("cover")
                // When user_status is missing, null is compared with 1 and the result is false. So
                // after any successful load, following is non-null and the follow button shows.
                following = data.optJSONObject("user_status")?.optInt("follow") == 1
                val progress = data.optJSONObject("progress")
                // optLong gives 0 for a missing key, and takeIf turns 0 or a negative value into
                // null; the same holds for last_time.
                progressEpId = progress?.optLong("last_ep_id")?.takeIf { it > 0 }
                progressSeconds = progress?.optLong("last_time")?.takeIf { it > 0 }
                progressLabel = progress?.optString("index_show")?.takeIf { it.isNotBlank() }
                (continueEpId ?: progressEpId)?.let { watchProgress = WatchProgress(it) }
                val source = BiliApi.fetchVideoInfoByAid(id)
                mainSource = source.episodes
                // All sections are flattened into one extras list. For example, sections of 2 and
                // 3 episodes give 5 extras under the first section's title.
                extraSource = source.sections.flatMap { it.episodes }
                extrasTitle.title = source.sections.firstOrNull()?.title?.takeIf { it.isNotBlank() } ?: getString(R.string.season_extras)
                // Mask 0 rebuilds both lists. This call must come after the title and progress
                // fields are set, because the cards copy them.
                refreshEpisodeLists(this@BangumiDetailActivity, true, true, 0)
                headerAdapter.refreshHeader()
                // Only the first load posts this runnable, so it runs after the new items are laid
                // out; a swipe refresh does not post it.
                if (!refresh) binding.recycler.post(BangumiDetailRunnable(this@BangumiDetailActivity, 0))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                AppLog.error("BangumiDetail", "load failed seasonId=${seasonIdFromIntent()}", e)
                ToastUtils.showShortToast(this@BangumiDetailActivity, "加载失败：${e.message}")
            } finally {
                // Runs after success, failure and cancellation alike.
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /** "看到第N话" from the server's progress or the followed list's index, else the episode count. */
    fun progressText(): String {
        // With no label, continueEpIndex 3 and 12 episodes, the result is "看到第3话 · 共12话". With no
        // episodes and nothing watched, it is an empty string.
        val watched = progressLabel ?: continueEpIndex?.let { "看到第${it}话" }
        val count = if (mainSource.isEmpty()) "" else "共${mainSource.size}话"
        return listOfNotNull(watched, count.ifEmpty { null }).joinToString(" · ")
    }

    private fun cards(episodes: List<Episode>, reversed: Boolean): List<VideoCard> {
        // Numbered episodes first, in number order; unnumbered ones keep their place after them.
        val entries = episodes.mapIndexed { i, e ->
            val n = e.title.trim().toDoubleOrNull()
            // For example, titles "2", "1" and "PV" become the entries (true, 2.0, 0), (true, 1.0,
            // 1) and (false, 0.0, 2). Decimal titles such as "1.5" also parse as numbers.
            EpisodeEntry(e, n != null, n ?: 0.0, i)
        }
        @Suppress("UNCHECKED_CAST")
        val sorted = entries.sortedWith(
            compareBy(
                FocusStateMapper.LACKS_NUMBER as (EpisodeEntry) -> Comparable<*>?,
                FocusStateMapper.ENTRY_NUMBER as (EpisodeEntry) -> Comparable<*>?,
                FocusStateMapper.ENTRY_INDEX as (EpisodeEntry) -> Comparable<*>?,
            ),
        )
        // Reversing flips the whole sorted list, including where the unnumbered entries sit.
        return (if (reversed) sorted.reversed() else sorted).map { card(it.episode) }
    }

    private fun card(e: Episode): VideoCard {
        // Title "3" with longTitle "重逢" gives "第3话 重逢". A title that is not a number is used as it
        // is, and blank parts are dropped.
        val label = if (e.title.trim().toDoubleOrNull() != null) "第${e.title}话" else e.title
        val title = listOfNotNull(label, e.longTitle).filter { it.isNotBlank() }.joinToString(" ")
        // Only the episode matching progressEpId carries a resume position. A blank badge becomes
        // null, and the duration is narrowed to Int.
        return VideoCard(
            e.bvid, e.cid, e.aid, e.epId, seasonId, title, e.cover, e.duration.toInt(), seasonTitle, null, null, null, null, null,
            if (e.epId == progressEpId) progressSeconds else null, false, e.badge?.takeIf { it.isNotBlank() }, null, null, null, false, null,
        )
    }

    /** Plays an episode card of the main ("main") or extras ("extra") list, from positionMs when given. */
    fun playEpisode(card: VideoCard, kind: String, positionMs: Long?) {
        // Any kind other than "extra" uses the main list.
        val list = if (kind == "extra") extraEpisodes else mainEpisodes
        // indexOf compares with equals. A card that is not in the list gives -1, which is clamped
        // to 0, so the playlist starts at its first item.
        val index = list.indexOf(card).coerceAtLeast(0)
        val intent = Preconditions.playerIntent(this, card)
        // Removed first so that the start position comes from positionMs alone; when positionMs is
        // null, the player gets no start position.
        intent.removeExtra("start_position_ms")
        positionMs?.let { intent.putExtra("start_position_ms", it) }
        // The key has the form "Bangumi:<seasonId>:main", which
        // PlayerActivity.seasonIdFromCacheKey reads back. When no token is made, the player gets
        // no playlist extras.
        Preconditions.createPlaylistToken(list, index, "Bangumi:$seasonId:$kind", VideoCardPlaylistItemMapper.INSTANCE, null)?.let {
            intent.putExtra("playlist_token", it).putExtra("playlist_index", index)
        }
        startActivity(intent)
    }

    /** The "其他" title row of the extras, shown while there are extras. */
    private inner class SectionTitleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var title = ""

        /**
         * Without extras the count is zero, so the title disappears. The count only changes when
         * refreshEpisodeLists rebuilds the extras and notifies this adapter.
         */
        override fun getItemCount(): Int = if (extraEpisodes.isEmpty()) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(16, 24, 16, 8)
                textSize = 18f
                setTextColor(0xfff2f2f2.toInt())
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = title
        }
    }

    companion object {
        /**
         * The grid width in spans: the header and the extras title take all of them, and each card
         * takes one.
         */
        private const val COLUMNS = 4
        @JvmField val clinitMarker: Int = 0

        /** A header change (follow state, progress): the header row is bound again. */
        @JvmStatic
        fun handleHeaderAction(activity: BangumiDetailActivity) = activity.headerAdapter.refreshHeader()

        /**
         * Rebuilds the main list (main) and / or the extras (extra) in their current orders; mask
         * bit 0 / bit 1 leaves main / extra at its default (false).
         */
        @JvmStatic
        fun refreshEpisodeLists(activity: BangumiDetailActivity, main: Boolean, extra: Boolean, mask: Int) {
            val a = activity
            // A set bit skips its list. For example, main and extra both true with mask 2 rebuild
            // only the main list.
            if (main && mask and 1 == 0) {
                a.mainEpisodes = a.cards(a.mainSource, a.episodeOrderReversed)
                a.mainAdapter.replaceItems(a.mainEpisodes)
            }
            if (extra && mask and 2 == 0) {
                a.extraEpisodes = a.cards(a.extraSource, a.extraOrderReversed)
                a.extraAdapter.replaceItems(a.extraEpisodes)
                // This adapter's row count follows extraEpisodes, so it is notified after that
                // list changes.
                a.extrasTitle.notifyDataSetChanged()
            }
            // The header is rebound every time, because the extras order button's visibility
            // depends on extraEpisodes.
            a.headerAdapter.refreshHeader()
        }
    }
}
