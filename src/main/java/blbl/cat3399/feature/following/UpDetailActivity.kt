package blbl.cat3399.feature.following

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.card.FavItemAdapter
import app.card.FetchResultMapper
import app.card.Preconditions
import app.card.TagOrNameMapper
import app.feed.ApiClient
import app.danmaku.CallbackAdapter
import app.feed.BiliApi
import app.focus.InfiniteScrollHelper
import app.focus.LoadTrigger
import app.focus.ToastUtils
import app.focus.UiAction
import app.net.api.AppSession
import app.player.VideoCardPlaylistPage
import app.player.layout.UpDetailBinding
import app.updetail.CollectionMode
import app.updetail.LoadSeasonsSeriesJob
import app.updetail.LoadSectionVideosJob
import app.updetail.ModifyRelationJob
import app.updetail.SectionAdapter
import app.updetail.SectionCards
import app.updetail.SectionRuntime
import app.updetail.SectionViewHolder
import app.updetail.UpDetailFocusTask
import app.updetail.UpDetailSection
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.player.PlayerActivity
import com.google.android.material.tabs.TabLayout
import image.ImageLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.AppLog

/**
 * An uploader's page (extras mid, name, avatar, sign): a header with the counts (followings,
 * followers, uploads) and the follow button, then two tabs: the UP's uploads as a paged grid, and
 * one row per collection (season or series) with its videos. Right at the end of a row loads the
 * row's next page; scrolling down to the last rows loads the next page of collections.
 */
class UpDetailActivity : AppCompatActivity() {
    lateinit var binding: UpDetailBinding
    lateinit var sectionAdapter: SectionAdapter

    /** Raised by each reload; a load applies its result only while its id is still current. */
    @JvmField var currentRequestId = 0
    @JvmField var isFollowing = false
    @JvmField var isRelationBusy = false

    /** The sections shown, in order, with the videos loaded so far. */
    @JvmField val sections = ArrayList<UpDetailSection>()
    @JvmField val seenIds = HashSet<String>()
    @JvmField val sectionRuntimes = HashMap<String, SectionRuntime>()
    @JvmField var collectionMode = CollectionMode.COLLECTION_SERIES

    /** The next page of collections and whether the last one was loaded. */
    @JvmField var nextPage = 1
    @JvmField var hasMoreSeasonsLoaded = false
    @JvmField var loadingMore = false
    @JvmField var loading = false

    /** Per section, the row position that takes focus once the page asked for at the row's end arrives. */
    @JvmField val pendingScrolls = HashMap<String, Int>()

    /** The uploads tab: its grid, the next page and whether the last one was loaded. */
    lateinit var videoAdapter: FavItemAdapter
    @JvmField var videoPage = 1
    @JvmField var videosEnd = false
    @JvmField var videosLoading = false

    private var name: String? = null
    private var avatar: String? = null
    private var sign: String? = null
    private var scrollHelper: InfiniteScrollHelper? = null

    fun currentMid(): Long = intent.getLongExtra("mid", 0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        name = intent.getStringExtra("name")
        avatar = intent.getStringExtra("avatar")
        sign = intent.getStringExtra("sign")
        binding = UpDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        binding.followButton.setOnClickListener { toggleFollow() }
        videoAdapter = FavItemAdapter({ _: VideoCard, position: Int -> playVideo(position) }, null, null)
        binding.tabs.visibility = View.VISIBLE
        binding.tabs.addTab(binding.tabs.newTab().setText("\u6295\u7a3f"))
        binding.tabs.addTab(binding.tabs.newTab().setText("\u5408\u96c6\u548c\u7cfb\u5217"))
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showMode(if (tab.position == 0) CollectionMode.VIDEOS else CollectionMode.COLLECTION_SERIES)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        sectionAdapter = SectionAdapter(
            { section, card, position -> onVideoClick(section as UpDetailSection, card as VideoCard, position as Int) },
            { section, position -> onRequestLoadMore(section as UpDetailSection, position as Int) },
            { focusHeader() },
        )
        val recycler = binding.recyclerView
        collectionMode = CollectionMode.VIDEOS
        recycler.layoutManager = GridLayoutManager(this, 4)
        recycler.adapter = videoAdapter
        scrollHelper = InfiniteScrollHelper(recycler, CallbackAdapter(this, 2), LoadTrigger(2, { !isFinishing }, false)).also { it.attach() }
        binding.refresh.setOnRefreshListener { load(false) }
        refreshHeader()
        updateFollowButton()
        load(true)
    }

    override fun onDestroy() {
        scrollHelper?.detach()
        super.onDestroy()
    }

    /** Reloads the header and the first page of collections; with showSpinner the refresh spinner shows meanwhile. */
    fun load(showSpinner: Boolean) {
        val requestId = ++currentRequestId
        sections.clear()
        seenIds.clear()
        sectionRuntimes.clear()
        pendingScrolls.clear()
        nextPage = 1
        hasMoreSeasonsLoaded = false
        videoPage = 1
        videosEnd = false
        if (showSpinner) binding.refresh.isRefreshing = true
        loadCounts(requestId)
        loadVideos(requestId)
        lifecycleScope.launch {
            try {
                val info = BiliApi.fetchSpaceAccInfo(currentMid())
                if (requestId != currentRequestId) return@launch
                name = info.name
                avatar = info.faceUrl ?: avatar
                sign = info.sign
                isFollowing = info.isFollowed
                refreshHeader()
                updateFollowButton()
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                AppLog.warn("UpDetail", "fetchSpaceAccInfo failed mid=${currentMid()}", t)
            }
        }
        startSeasonsLoad(1, requestId, true)
    }

    /** The header's counts: the users the UP follows, the UP's followers and uploads. */
    private fun loadCounts(requestId: Int) {
        lifecycleScope.launch {
            try {
                val mid = currentMid()
                val followers = ApiClient.data("/space/acc", mapOf("mid" to mid)).optLong("follower")
                val followings = ApiClient.data("/relation/followings", mapOf("vmid" to mid, "pn" to 1, "ps" to 1)).optLong("total")
                val uploads = BiliApi.spaceArcSearch(mid, 1, 1).total
                if (requestId != currentRequestId) return@launch
                binding.counts.text = "\u5173\u6ce8 $followings  \u7c89\u4e1d $followers  \u6295\u7a3f $uploads"
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                AppLog.warn("UpDetail", "counts failed mid=${currentMid()}", t)
            }
        }
    }

    /** Loads the next page of the UP's uploads into the grid (the first one of a reload replaces it). */
    private fun loadVideos(requestId: Int) {
        if (videosLoading && requestId == currentRequestId && videoPage > 1) return
        videosLoading = true
        val page = videoPage
        lifecycleScope.launch {
            try {
                val result = BiliApi.spaceArcSearch(currentMid(), page, VIDEO_PAGE_SIZE)
                if (requestId != currentRequestId) return@launch
                @Suppress("UNCHECKED_CAST")
                val cards = result.items as List<VideoCard>
                if (page == 1) videoAdapter.replaceItems(cards) else videoAdapter.appendItems(cards)
                videoPage = page + 1
                videosEnd = !result.hasMore || cards.isEmpty()
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                AppLog.warn("UpDetail", "uploads failed mid=${currentMid()} page=$page", t)
                ToastUtils.showShortToast(this@UpDetailActivity, t.message?.takeIf { it.isNotBlank() } ?: "\u52a0\u8f7d\u5931\u8d25")
            } finally {
                if (requestId == currentRequestId) videosLoading = false
            }
        }
    }

    /** Shows the uploads grid or the collection rows in the list. */
    fun showMode(mode: CollectionMode) {
        if (mode == collectionMode) return
        collectionMode = mode
        val recycler = binding.recyclerView
        if (mode == CollectionMode.VIDEOS) {
            recycler.layoutManager = GridLayoutManager(this, 4)
            recycler.adapter = videoAdapter
        } else {
            recycler.layoutManager = LinearLayoutManager(this)
            recycler.adapter = sectionAdapter
            sectionAdapter.setSections(sections)
        }
    }

    /** Loads the next page of what the list shows: uploads, or collections unless one is loading or the last was loaded. */
    fun loadPage(force: Boolean) {
        if (collectionMode == CollectionMode.VIDEOS) {
            if (!videosLoading && (!videosEnd || force)) loadVideos(currentRequestId)
            return
        }
        if (loadingMore || (hasMoreSeasonsLoaded && !force)) return
        startSeasonsLoad(nextPage, currentRequestId, false)
    }

    private fun startSeasonsLoad(page: Int, requestId: Int, replace: Boolean) {
        loadingMore = true
        loading = true
        lifecycleScope.launch {
            try {
                LoadSeasonsSeriesJob(this@UpDetailActivity, page, requestId, replace, "series_list").run()
            } finally {
                loading = false
            }
        }
    }

    /** A section new to the page: it gets its paging state. */
    fun addSection(section: UpDetailSection) {
        val id = section.stableId()
        sectionRuntimes[id] = SectionRuntime(section, SectionCards(this, id))
    }

    /** Adds a loaded page to the videos of section id. */
    fun appendSection(id: String, list: List<*>) {
        val index = sections.indexOfFirst { it.stableId() == id }
        if (index < 0) return
        sections[index] = UpDetailSection.withVideos(sections[index], ArrayList<Any?>(sections[index].videos).apply { addAll(list) })
    }

    /** After a page of collections was applied: the first page puts focus on the first row. */
    fun onSectionsChanged() {
        if (isFinishing || isDestroyed) return
        if (nextPage == 2 && sections.isNotEmpty() && !binding.followButton.hasFocus() && !binding.backButton.hasFocus()) {
            binding.recyclerView.post(UpDetailFocusTask(this, binding.recyclerView, 0))
        }
    }

    /** Focuses item position of the row of section id, once the row is laid out. */
    fun scrollToSection(id: String, position: Int) {
        val index = sectionAdapter.sections.indexOfFirst { (it as UpDetailSection).stableId() == id }
        if (index < 0) return
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(index) as? SectionViewHolder ?: return
        holder.focusPosition(position, 0)
    }

    private fun onRequestLoadMore(section: UpDetailSection, position: Int) {
        val id = section.stableId()
        val runtime = sectionRuntimes[id] ?: return
        if (runtime.loading || runtime.finished) return
        runtime.loading = true
        pendingScrolls[id] = position
        val requestId = currentRequestId
        lifecycleScope.launch { LoadSectionVideosJob(section, this@UpDetailActivity, runtime.page, requestId, runtime, id).run() }
    }

    /** Plays the clicked video with its row as the playlist. */
    private fun onVideoClick(section: UpDetailSection, card: VideoCard, position: Int) {
        val current = sections.firstOrNull { it.stableId() == section.stableId() } ?: section
        val token = UiAction(1, this, current).invoke(current.videos) as? String
        val intent = Intent(this, PlayerActivity::class.java).putExtra("bvid", card.bvid).putExtra("cid", card.cid ?: -1L)
        card.aid?.let { intent.putExtra("aid", it) }
        if (token != null) intent.putExtra("playlist_token", token).putExtra("playlist_index", position)
        startActivity(intent)
    }

    /** Plays the clicked upload with the grid (and its further pages) as the playlist. */
    private fun playVideo(position: Int) {
        val cards = videoAdapter.items.toList()
        val mid = currentMid()
        val page = app.nav.NavItemBinding(
            "UpDetail:$mid", { cards }, { false }, {}, VideoCard::stableKey,
            { next ->
                val p = BiliApi.spaceArcSearch(mid, next as Int, VIDEO_PAGE_SIZE)
                @Suppress("UNCHECKED_CAST")
                VideoCardPlaylistPage(p.items as List<VideoCard>, next + 1, p.hasMore, p.hasMore && p.items.isNotEmpty())
            },
            { videoPage }, { !videosEnd },
        )
        Preconditions.launchPlayer(this, page, position, AppSession.prefs.isPlaylistMode(), TagOrNameMapper.ALWAYS, FetchResultMapper.IGNORE_INTENT)
    }

    /** Up from the first row: focus goes to the follow button. */
    fun focusHeader(): Boolean = binding.followButton.requestFocus()

    private fun toggleFollow() {
        if (isRelationBusy) return
        isRelationBusy = true
        updateFollowButton()
        val job = ModifyRelationJob(this, !isFollowing)
        lifecycleScope.launch { job.run() }
    }

    fun updateFollowButton() {
        binding.followButton.text = if (isFollowing) "\u5df2\u5173\u6ce8" else "+ \u5173\u6ce8"
    }

    fun refreshHeader() {
        binding.name.text = name.orEmpty()
        binding.sign.text = sign.orEmpty()
        binding.sign.visibility = if (sign.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.keywordInput.setText(name.orEmpty())
        avatar?.takeIf { it.isNotBlank() }?.let { ImageLoader.load(binding.avatar, it) }
    }

    companion object {
        /** Opens the page of the uploader [mid] of [card] (with its name and avatar when known). */
        @JvmStatic
        fun intent(context: Context, mid: Long, card: VideoCard): Intent {
            val intent = Intent(context, UpDetailActivity::class.java).putExtra("mid", mid)
            card.ownerName.takeIf { it.isNotBlank() }?.let { intent.putExtra("name", it) }
            card.ownerAvatar?.takeIf { it.isNotBlank() }?.let { intent.putExtra("avatar", it) }
            return intent
        }

        @JvmField var classInit = 0
        @JvmField var clinitMarker = 0
        const val VIDEO_PAGE_SIZE = 30
    }
}
