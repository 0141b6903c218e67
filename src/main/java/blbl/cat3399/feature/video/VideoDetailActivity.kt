package blbl.cat3399.feature.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.card.CardClickActions
import app.card.FavItemAdapter
import app.card.HeaderAdapter
import app.card.HeaderKeyListenerBinder
import app.card.HeaderSpanSizeLookup
import app.card.VideoDetailActions
import app.card.VideoDetailLoader
import app.card.videoRedirectTask
import app.net.api.AppSession
import app.player.PlaylistItem
import app.ui.NavItemBinding
import blbl.cat3399.core.model.VideoCard
import app.card.ApplyResultsTask
import app.model.VideoTag
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The video detail page: a header (cover, title, stats, uploader, region, like / coin / triple /
 * favourite / watch-later buttons, tags, the parts and the season list) over a grid of related
 * videos. Opened with [intent] (extras bvid, aid, cid and the card's title, cover and uploader) and
 * optionally a player playlist (playlist_token, playlist_index) that the play button hands on.
 * Loading is VideoDetailLoader's; the buttons' jobs are VideoDetailActions'.
 */
class VideoDetailActivity : AppCompatActivity() {
    lateinit var binding: NavItemBinding
    lateinit var headerAdapter: HeaderAdapter
    lateinit var recommendAdapter: FavItemAdapter

    @JvmField var currentBvid: String = ""
    @JvmField var currentAid: Long? = null
    @JvmField var cid: Long? = null
    @JvmField var playlistToken: String? = null
    @JvmField var playlistIndex: Int? = null

    @JvmField var currentTitle: String = ""
    @JvmField var videoDesc: String = ""
    @JvmField var coverUrl: String = ""
    @JvmField var regionId: Int? = null
    @JvmField var typeName: String? = null
    @JvmField var statsText: String? = null
    @JvmField var ownerMid: Long? = null
    @JvmField var ownerName: String? = null
    @JvmField var ownerFace: String? = null
    @JvmField var tags: List<VideoTag> = emptyList()

    /** The parts of a multi-part video (cards and their playlist items). */
    @JvmField var pageCards: List<VideoCard> = emptyList()
    @JvmField var pageItems: List<PlaylistItem> = emptyList()

    /** The video's season (ugc_season): its cards, playlist items, ids and this video's index. */
    @JvmField var seasonCards: List<VideoCard> = emptyList()
    @JvmField var seasonItems: List<PlaylistItem> = emptyList()
    @JvmField var seasonId: Long? = null
    @JvmField var sectionId: Long? = null
    @JvmField var seasonIndex: Int? = null
    @JvmField var seasonMid: Long? = null
    @JvmField var seasonTitle: String? = null

    /** The signed-in user's state of this video. */
    @JvmField var isLiked: Boolean = false
    @JvmField var coinCount: Int = 0
    @JvmField var isFavorited: Boolean = false

    @JvmField var likeJob: Job? = null
    @JvmField var coinJob: Job? = null
    @JvmField var favoriteJob: Job? = null
    @JvmField var favoriteSelectJob: Job? = null
    @JvmField var tripleJob: Job? = null

    /** The state refresh after a load (ApplyResultsTask): its generation and job. */
    @JvmField var stateGeneration: Int = 0
    @JvmField var stateJob: Job? = null

    @JvmField var sortAscending: Boolean = true
    @JvmField var collapsed: Boolean = false

    /** Counts loads; only the newest one applies its result. */
    @JvmField var loadToken: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent
        currentBvid = extras.getStringExtra("bvid")?.trim().orEmpty()
        currentAid = extras.getLongExtra("aid", -1L).takeIf { it > 0 }
        cid = extras.getLongExtra("cid", -1L).takeIf { it > 0 }
        playlistToken = extras.getStringExtra("playlist_token")
        playlistIndex = extras.getIntExtra("playlist_index", -1).takeIf { it >= 0 && playlistToken != null }
        currentTitle = extras.getStringExtra("title").orEmpty()
        coverUrl = extras.getStringExtra("cover").orEmpty()
        ownerMid = extras.getLongExtra("owner_mid", -1L).takeIf { it > 0 }
        ownerName = extras.getStringExtra("owner_name")
        ownerFace = extras.getStringExtra("owner_face")

        val b = NavItemBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        val header = HeaderAdapter(this)
        headerAdapter = header
        val related = FavItemAdapter(CardClickActions(this, 2), null, null)
        recommendAdapter = related
        val span = 4
        val layoutManager = GridLayoutManager(this, span)
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup(span)
        b.recycler.layoutManager = layoutManager
        b.recycler.adapter = ConcatAdapter(header, related)
        b.recycler.addOnChildAttachStateChangeListener(HeaderKeyListenerBinder(this, span))
        b.swipeRefresh.setOnRefreshListener { loadDetail(null) }
        // Back first brings a scrolled list back to the header, then leaves the page.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (b.recycler.canScrollVertically(-1)) {
                    VideoDetailActions(this@VideoDetailActivity, 0).invoke()
                    headerAdapter.focusHeader()
                } else {
                    finish()
                }
            }
        })

        if (currentBvid.isBlank() && currentAid == null) {
            finish()
            return
        }
        b.swipeRefresh.isRefreshing = true
        lifecycleScope.launch { videoRedirectTask(this@VideoDetailActivity) }
    }

    /** Back at the front (from the player, say), the user's like / coin / favourite state is read again. */
    override fun onRestart() {
        super.onRestart()
        onDetailLoaded(currentBvid, currentAid)
    }

    /** Loads the detail again ([json]: an already fetched detail). */
    fun loadDetail(json: JSONObject?) {
        val token = ++loadToken
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch { VideoDetailLoader(json, this@VideoDetailActivity, token).load() }
    }

    /** Clears what the last video showed before another one is loaded. */
    fun resetContent() {
        tags = emptyList()
        pageCards = emptyList()
        pageItems = emptyList()
        seasonCards = emptyList()
        seasonItems = emptyList()
        statsText = null
        if (::recommendAdapter.isInitialized) recommendAdapter.replaceItems(emptyList())
        renderHeader()
    }

    fun retryWithLoadedContent(json: JSONObject) = loadDetail(json)

    fun renderHeader() {
        if (::headerAdapter.isInitialized) headerAdapter.refreshHeader()
    }

    fun updateActionButtons() {
        if (::headerAdapter.isInitialized) headerAdapter.refreshStats()
    }

    fun refreshFavoriteState() = updateActionButtons()

    /** The index of the video (bvid, else aid and cid) in a season's items, or -1. */
    fun findSeasonIndex(items: List<PlaylistItem>, bvid: String, aid: Long?, cid: Long?): Int {
        val byBvid = items.indexOfFirst { bvid.isNotBlank() && it.bvid == bvid }
        if (byBvid >= 0) return byBvid
        return items.indexOfFirst { aid != null && it.aid == aid && (cid == null || it.cid == null || it.cid == cid) }
    }

    /** After a load: the signed-in user's like / coin / favourite state of the video is read. */
    fun onDetailLoaded(bvid: String, aid: Long?) {
        if (!AppSession.cookies.hasSession()) return
        val generation = ++stateGeneration
        val task = ApplyResultsTask(generation, this, bvid, aid, isLiked, coinCount, isFavorited)
        stateJob = lifecycleScope.launch { task.run() }
    }

    /** Opens related video [index] in a new detail page. */
    fun openRelated(index: Int) {
        val card = recommendAdapter.items.getOrNull(index) ?: return
        startActivity(intent(this, card))
    }

    companion object {
        @JvmField val REQUEST_CODE: Int = 1001

        @JvmField val `$stable`: Int = 0

        /** The Intent that opens [card]'s detail page. */
        @JvmStatic
        fun intent(context: Context, card: VideoCard): Intent {
            val intent = Intent(context, VideoDetailActivity::class.java)
                .putExtra("bvid", card.bvid)
                .putExtra("title", card.title)
                .putExtra("cover", card.cover)
                .putExtra("owner_name", card.ownerName)
            card.aid?.let { intent.putExtra("aid", it) }
            card.cid?.let { intent.putExtra("cid", it) }
            card.ownerMid?.let { intent.putExtra("owner_mid", it) }
            card.ownerAvatar?.let { intent.putExtra("owner_face", it) }
            return intent
        }

        /** Shows the header again after the sort order or the collapsed state changed. */
        @JvmStatic
        fun refreshDetail(activity: VideoDetailActivity) = activity.renderHeader()

        /** Opens the related video at [index] (a click on a related card). */
        @JvmStatic
        fun applyVideoSizeSettings(activity: VideoDetailActivity, index: Int) = activity.openRelated(index)
    }
}
