package blbl.cat3399.feature.tag

import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.card.FavItemAdapter
import app.card.Preconditions
import app.card.TagOrNameMapper
import app.card.FetchResultMapper
import app.feed.ApiClient
import app.feed.ApiService
import app.feed.HasMorePage
import app.focus.InfiniteScrollHelper
import app.net.api.AppSession
import app.player.layout.ActivityTagDetailBinding
import app.tagdetail.coroutines.SettingsEntry
import app.tagdetail.coroutines.loadNextPage
import app.tagdetail.coroutines.loadTagDetail
import app.tagdetail.coroutines.lookupOwner
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.video.focusFirstCard
import blbl.cat3399.feature.video.showVideoGrid
import blbl.cat3399.feature.following.UpDetailActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLog

/**
 * The videos of a tag in a region (extras rid, tag_id, tag_name), newest first, 20 a page, without
 * repeats. When the tag's list is unknown (-404) or empty at its first page, the page shows the
 * region's newest videos instead. A click plays the card with the page's cards as the playlist; a
 * long press opens the card's uploader.
 */
class TagDetailActivity : AppCompatActivity() {
    lateinit var binding: ActivityTagDetailBinding
    lateinit var adapter: FavItemAdapter

    @JvmField var source: SettingsEntry = SettingsEntry.DYNAMIC_TAG
    @JvmField var currentRequestId = 0
    @JvmField var isLoading = false
    @JvmField var endReached = false
    @JvmField var pageIndex = 1
    @JvmField val seenKeys = HashSet<String>()
    @JvmField var ownerLookupJob: Job? = null
    @JvmField var scrollPager: InfiniteScrollHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ActivityTagDetailBinding.inflate(layoutInflater)
        binding = b
        b.title.text = "#" + intent.getStringExtra("tag_name").orEmpty().trim()
        adapter = FavItemAdapter({ _: VideoCard, position: Int -> play(position) }, { card: VideoCard, _: Int -> openOwnerOf(card) }, null)
        scrollPager = showVideoGrid(b, adapter, { loadPage(true) }) { loadPage(false) }
        loadPage(true)
    }

    override fun onDestroy() {
        scrollPager?.detach()
        super.onDestroy()
    }

    fun currentRid(): Int = intent.getIntExtra("rid", 0)

    fun currentTagId(): Long = intent.getLongExtra("tag_id", 0L)

    /** Loads the first page ([refresh], from the tag's own list again) or the next one. */
    fun loadPage(refresh: Boolean = false) {
        if (!refresh && (isLoading || endReached)) return
        val requestId = ++currentRequestId
        if (refresh) {
            source = SettingsEntry.DYNAMIC_TAG
            pageIndex = 1
            endReached = false
            seenKeys.clear()
            binding.swipeRefresh.isRefreshing = true
        }
        isLoading = true
        val started = SystemClock.uptimeMillis()
        lifecycleScope.launch { loadTagDetail(pageIndex, requestId, refresh, started) }
    }

    /** One page of the tag's videos. */
    suspend fun fetchDynamicTagPage(page: Int): HasMorePage {
        val data = ApiClient.data("/tag/videos", mapOf("rid" to currentRid(), "tag_id" to currentTagId(), "pn" to page, "ps" to PAGE_SIZE))
        val items = ApiService.parseArray(data.optJSONArray("archives") ?: org.json.JSONArray())
        return HasMorePage(items, page, data.optBoolean("has_more"), data.optJSONObject("page")?.optInt("count") ?: items.size)
    }

    /** One page of the region's newest videos. */
    suspend fun fetchNewDynamicPage(page: Int): HasMorePage {
        val feed = ApiService.regionFeed(currentRid(), page, PAGE_SIZE)
        return HasMorePage(feed.items, page, feed.hasMore, feed.items.size)
    }

    /** Switches a tag list that failed ([reason]) to the region's newest videos and loads them. */
    suspend fun tryFallbackLoad(requestId: Int, forceRefresh: Boolean, startTimeMillis: Long, reason: String): Boolean {
        if (source != SettingsEntry.DYNAMIC_TAG || currentRid() <= 0) return false
        AppLog.info("TagDetail", "fallback to region newest rid=${currentRid()} tagId=${currentTagId()} reason=$reason")
        source = SettingsEntry.NEW_DYNAMIC
        loadTagDetail(1, requestId, forceRefresh, startTimeMillis)
        return true
    }

    fun onItemsChanged() {
        focusFirstCard(binding, adapter)
    }

    /** Opens the page of the uploader [mid] of [card]. */
    fun openUploader(mid: Long, card: VideoCard) {
        startActivity(UpDetailActivity.intent(this, mid, card))
    }

    private fun openOwnerOf(card: VideoCard): Boolean {
        if (ownerLookupJob?.isActive == true) return true
        ownerLookupJob = lifecycleScope.launch { lookupOwner(card.bvid, card.aid, card) }
        return true
    }

    private fun play(position: Int) {
        val cards = adapter.items.toList()
        val page = app.nav.NavItemBinding(
            "TagDetail:${currentRid()}:${currentTagId()}", { cards }, { false }, {}, VideoCard::stableKey,
            { next -> loadNextPage(next as Int) }, { pageIndex }, { !endReached },
        )
        Preconditions.launchPlayer(this, page, position, AppSession.prefs.isPlaylistMode(), TagOrNameMapper.ALWAYS, FetchResultMapper.IGNORE_INTENT)
    }

    /** Set by the pull-to-refresh task before it starts the list over. */
    @JvmField var refreshRequested = false

    /** Starts the tag's list over from its first page (the pull-to-refresh task). */
    fun resetAndLoad() = loadPage(true)

    companion object {
        const val PAGE_SIZE = 20

        @JvmField val `$stable`: Int = 0
    }
}
