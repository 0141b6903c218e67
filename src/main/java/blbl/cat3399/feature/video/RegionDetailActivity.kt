package blbl.cat3399.feature.video

import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.card.FavItemAdapter
import app.card.RegionDetailActions
import app.card.RegionDetailCallbacks
import app.card.loadNextPage
import app.card.loadRegionVideoPage
import app.card.VideoCardPlaylistItemMapper
import app.player.PlaylistItem
import app.player.PlaylistPage
import app.card.resolveOwnerByName
import app.focus.InfiniteScrollHelper
import app.player.layout.ActivityTagDetailBinding
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.following.UpDetailActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A region's newest videos (extras rid, title), 24 a page, without repeats, under pull-to-refresh.
 * A click plays the card with the region's cards as the playlist (or opens its detail page when
 * the "detail first" setting is on); a long press looks up the uploader and opens the uploader's
 * page.
 */
class RegionDetailActivity : AppCompatActivity() {
    lateinit var binding: ActivityTagDetailBinding
    lateinit var adapter: FavItemAdapter

    @JvmField var isRefreshing = false
    @JvmField var isLoading = false
    @JvmField var hasMore = true
    @JvmField var endReached = false
    @JvmField var refreshRequested = false
    @JvmField var nextPage = 1
    @JvmField var loadGeneration = 0
    @JvmField val loadedKeys = HashSet<String>()
    @JvmField var ownerLookupJob: Job? = null
    @JvmField var scrollPager: InfiniteScrollHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ActivityTagDetailBinding.inflate(layoutInflater)
        binding = b
        b.title.text = titleOf(this)
        adapter = FavItemAdapter(RegionDetailCallbacks(this, 0), RegionDetailCallbacks(this, 1), null)
        scrollPager = showVideoGrid(b, adapter, { resetAndLoad() }) { loadPage(false) }
        if (regionId() <= 0) {
            finish()
            return
        }
        resetAndLoad()
    }

    override fun onDestroy() {
        scrollPager?.detach()
        super.onDestroy()
    }

    fun regionId(): Int = intent.getIntExtra("rid", -1)

    fun navBinding(): app.ui.NavItemBinding = binding

    /** Starts over from page 1. */
    fun resetAndLoad() {
        refreshRequested = false
        isRefreshing = true
        binding.swipeRefresh.isRefreshing = true
        loadGeneration++
        isLoading = false
        loadPage(true)
    }

    /** Loads the first page ([refresh]) or the next one, unless a load runs or the end was reached. */
    fun loadPage(refresh: Boolean) {
        if (isLoading || (!refresh && endReached)) return
        if (refresh) {
            nextPage = 1
            endReached = false
            loadedKeys.clear()
        }
        isLoading = true
        val generation = loadGeneration
        val started = SystemClock.uptimeMillis()
        lifecycleScope.launch {
            loadNextPage(generation, refresh, started)
            if (generation == loadGeneration) hasMore = !endReached
        }
    }

    /** A page arrived: the first one takes focus to the grid's first card. */
    fun onPageLoaded() {
        RegionDetailActions(this, 0).invoke(true)
        focusFirstCard(binding, adapter)
    }

    /** Opens the page of the uploader [mid] of [card]. */
    fun openOwnerPage(mid: Long, card: VideoCard) {
        startActivity(UpDetailActivity.intent(this, mid, card))
    }

    /** The player's further pages of the region after [cards] (the pages not loaded yet). */
    @Suppress("UNCHECKED_CAST")
    fun playlistPage(cards: List<VideoCard>): PlaylistPage? =
        if (endReached) null else PlaylistPage(cards, nextPage, true, VideoCardPlaylistItemMapper.INSTANCE as (VideoCard) -> PlaylistItem) { page -> loadRegionVideoPage(this, page) }

    companion object {
        @JvmField val `$stable`: Int = 0

        /** A long press on [card]: its uploader is looked up and opened (one lookup at a time). */
        @JvmStatic
        fun applyVideoSizeSettings(activity: RegionDetailActivity, card: VideoCard) {
            if (activity.ownerLookupJob?.isActive == true) return
            activity.ownerLookupJob = activity.lifecycleScope.launch {
                resolveOwnerByName(card.bvid, card.aid, activity, card)
            }
        }

        private fun titleOf(activity: RegionDetailActivity): String =
            app.card.RegionDetailStateProvider(activity, 6).invoke() as String
    }
}
