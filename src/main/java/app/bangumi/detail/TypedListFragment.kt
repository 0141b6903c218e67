package app.bangumi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.danmaku.CallbackAdapter
import app.feed.BiliApi
import app.feed.FeedPage
import app.focus.FocusUtilsKt
import app.focus.InfiniteScrollHelper
import app.focus.LoadTrigger
import app.live.ui.MultiTypeAdapter
import app.loader.PagedResult
import app.loader.ResourceLoader
import app.model.SeasonItem
import app.net.api.AppSession
import app.player.layout.FavListBinding
import app.ui.actions.FocusHandler
import app.updetail.ActionLambda
import kotlinx.coroutines.launch

/** RefreshLoader's host: the followed-seasons grid. */
typealias NativeLibFiles = TypedListFragment

/**
 * The followed seasons of the "my" section: argument "type" 1 series (bangumi), 2 films and
 * dramas. A grid of season cards paged 15 at a time (RefreshLoader over [loader]); a click opens
 * the season's detail page through the host's ItemListener (ActionLambda kind 6).
 */
class TypedListFragment : Fragment(), RefreshableTarget, FocusHandler {
    @JvmField var binding: FavListBinding? = null
    @JvmField var adapter: MultiTypeAdapter = MultiTypeAdapter(ActionLambda(this, 6), 2)
    @JvmField val loader = ResourceLoader<Int, Any?>(1)
    @JvmField val seasonType: Lazy<Int> = lazy { requireArguments().getInt("type", 1) }
    @JvmField var scrollHelper: InfiniteScrollHelper? = null
    /** A refresh that should put focus into the list once its first page is shown. */
    @JvmField var pendingRestore = false
    @JvmField var loading = false
    @JvmField var focusTarget: Int? = null
    @JvmField var focusPending = false
    @JvmField var refreshing = false
    @JvmField var lastClickedPosition: Int? = null
    private var started = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FavListBinding.inflate(inflater, container)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        b.recycler.adapter = adapter
        b.recycler.layoutManager = GridLayoutManager(requireContext(), spanCount())
        (b.recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        scrollHelper?.detach()
        scrollHelper = InfiniteScrollHelper(b.recycler, CallbackAdapter(this, 15), LoadTrigger(12, { binding != null && isResumed }, false)).also { it.attach() }
        b.swipeRefresh.setOnRefreshListener(media.source.CallbackAdapter(this, 22))
    }

    override fun onResume() {
        super.onResume()
        val b = binding ?: return
        (b.recycler.layoutManager as? GridLayoutManager)?.spanCount = spanCount()
        val shownAgain = started
        if (!started && adapter.items.isEmpty() && !b.swipeRefresh.isRefreshing) {
            started = true
            b.swipeRefresh.isRefreshing = true
            load(true)
        }
        if (focusPending) refreshContent()
        if (shownAgain && refreshList()) {
            // Shown again (back from a season page, whose follow may have been cancelled): the current
            // follows. A focus in the list stays there: on the list itself while the cards are replaced
            // (a focused card that goes would hand it out of the list), then on the card opened.
            pendingRestore = false
            focusPending = b.recycler.hasFocus()
            if (focusPending) {
                b.recycler.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                b.recycler.requestFocus()
                b.recycler.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
        }
    }

    override fun onDestroyView() {
        scrollHelper?.detach()
        scrollHelper = null
        binding?.recycler?.adapter = null
        binding = null
        super.onDestroyView()
    }

    /** 番剧每行 (pgc_grid_span), held to 1..6. */
    private fun spanCount(): Int = AppSession.prefs.getPgcGridSpan().coerceIn(1, 6)

    /** Reloads from the first page (pull-to-refresh, tab reselect). */
    fun load(refresh: Boolean) {
        if (refresh) {
            refreshing = true
            pendingRestore = true
            loader.invalidate()
            scrollHelper?.reset()
        }
        requestPage(refresh)
    }

    /** Loads the next page, tagged with the loader's generation. */
    fun requestPage(refresh: Boolean) {
        val state = loader.state
        if (state.loading || state.endReached) return
        loading = true
        val generation = state.generation
        viewLifecycleOwner.lifecycleScope.launch { RefreshLoader(this@TypedListFragment, refresh, generation)() }
    }

    /** After a page was applied: the load is over and the list shows the refresh's end. */
    fun createRequest() {
        loading = false
        refreshing = false
    }

    /** Serves a pending focus request once the list has content. */
    fun refreshContent() {
        val b = binding ?: return
        if (!focusPending || !isResumed) return
        if (adapter.items.isEmpty()) {
            // A list that holds the focus keeps it (a card on its way out would take it along).
            if (!b.recycler.hasFocus()) b.recycler.requestFocus()
            return
        }
        val target = (lastClickedPosition ?: 0).coerceIn(0, adapter.items.size - 1)
        FocusUtilsKt.requestFocusWithRetry(b.recycler, target, false, { binding === b && isResumed }, { focusPending = false })
    }

    override fun refreshList(): Boolean {
        val b = binding ?: return false
        if (!isResumed) return false
        if (b.swipeRefresh.isRefreshing) return true
        b.swipeRefresh.isRefreshing = true
        load(true)
        return true
    }

    override fun activateList(): Boolean {
        focusPending = true
        if (!isResumed) return true
        refreshContent()
        return true
    }

    override fun requestDefaultFocus(): Boolean = activateList()

    override fun onSidebarEnter(): Boolean = activateList()

    override fun handleBack(): Boolean = activateList()
}

/** The fetch of one page of followed seasons (15 a page) for the grid's loader. */
class RefreshBlock(private val host: TypedListFragment, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
    suspend (Any?) -> Any? {
    override suspend fun invoke(page: Any?): Any? = BiliApi.fetchFollowedSeasons(host.seasonType.value, (page as Number).toInt(), PAGE_SIZE)

    companion object {
        const val PAGE_SIZE = 15
    }
}

/**
 * The followed-seasons page transform (page, fetched page) -> the page's seasons, the next page,
 * and whether it was the last; labels is the history list's player extra (the resume position of
 * a card watched at least 5 s).
 */
object SearchCollector : (Any?, Any?) -> PagedResult<Any?> {
    @JvmField
    val labels: Function2<android.content.Intent, blbl.cat3399.core.model.VideoCard, Unit> = { intent, card ->
        val seconds = card.progressSeconds ?: 0L
        if (seconds >= 5L) intent.putExtra("start_position_ms", seconds * 1000L)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(page: Any?, fetched: Any?): PagedResult<Any?> {
        val p = fetched as FeedPage<SeasonItem>
        val number = (page as Number).toInt()
        return PagedResult(p.items as List<Any?>, number + 1, !p.hasMore || p.items.isEmpty())
    }
}
