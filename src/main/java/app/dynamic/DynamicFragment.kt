/*
 * Shows a paged grid of video cards from the dynamic feed. A ResourceLoader keyed by an offset
 * string pages the feed, and each load either appends to the adapter's items or replaces them.
 * fetchPage skips past pages whose cards are all in seenIds, so each delivered page holds only
 * cards not shown since the last refresh. Swipe-to-refresh, refreshList and the first onResume
 * with an empty adapter each invalidate the repository and clear seenIds before a refresh load.
 * The three pendingFocus flags hold the waiting focus request, which restoreFocus applies on
 * resume and after each load.
 */
package app.dynamic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.CardFilter
import app.card.CardPlaylists
import app.card.DanmakuMeta
import app.card.FavItemAdapter
import app.card.FocusChangeListener
import app.feed.BiliApi
import app.feed.DynamicPage
import app.focus.InfiniteScrollHelper
import app.focus.LoadTrigger
import app.focus.Refreshable
import app.focus.ToastUtils
import app.focus.requestFocusWithRetry
import app.loader.PagedResult
import app.loader.ResourceLoader
import logging.AppLog
import blbl.cat3399.core.model.VideoCard
import app.nav.NavItemBinding
import app.net.api.AppSession
import app.player.VideoCardPlaylistPage as PlaylistPage
import app.card.VideoCardPlaylistPage
import app.player.layout.ActionSession
import app.player.layout.FavListBinding
import app.ui.actions.FocusHandler
import com.google.android.material.tabs.TabLayout as LoadingView
import blbl.cat3399.R
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Grid of dynamic feed cards with swipe-to-refresh, endless paging and focus restoring.
 */
class DynamicFragment : Fragment(), FocusHandler, Refreshable {

    /**
     * Non-null only between onCreateView and onDestroyView; code that can run after the view is
     * gone reads it with a null check or compares it to a captured copy.
     */
    @JvmField var binding: FavListBinding? = null
    /**
     * Outlives the view: onViewCreated builds it only once, so the loaded cards survive the view
     * being destroyed and recreated.
     */
    lateinit var adapter: FavItemAdapter
    private var initialLoadDone = false
    /**
     * Filled with each delivered card's stableKey in refreshData, and passed to
     * CardFilter.filterDistinctCards by fetchPage.
     */
    private val seenIds = HashSet<String>()  // ids of cards already shown; cleared on refresh
    /**
     * handleBack, requestDefaultFocus and onSidebarEnter each set one of the three flags and clear
     * the other two; clearFocusTargets clears all three.
     */
    @JvmField var pendingFocusFirst = false
    @JvmField var pendingFocusLast = false
    @JvmField var pendingFocusCurrent = false
    /**
     * Set only by refreshList; the next replacing load scrolls to the top and clears it, and
     * createPageState exposes it through a getter.
     */
    @JvmField var refreshRequested = false
    /**
     * Adapter position last given focus or found focused; a pendingFocusLast request returns to
     * it, clamped to the current item count.
     */
    @JvmField var lastFocusedPosition: Int? = null
    /**
     * Kept across view recreation, so its loading, endReached and generation state persists while
     * the adapter keeps its items.
     */
    @JvmField val repository = ResourceLoader<String, VideoCard>("")
    @JvmField var scrollLoader: InfiniteScrollHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FavListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Resetting this makes the next onResume check again whether the recreated view needs an
        // initial refresh.
        initialLoadDone = false
        scrollLoader?.detach()
        scrollLoader = null
        // The adapter outlives this view, so it is detached before the binding is dropped.
        binding?.recycler?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!::adapter.isInitialized) {
            // The last argument builds a new playlist state on demand through createPageState,
            // which reads adapter.items when it is called.
            val session = ActionSession(
                requireContext(),
                lifecycleScope,
                FocusChangeListener,
                CardActionHandler(this, 2),
                null,
                { createPageState() },
            )
            adapter = FavItemAdapter(
                onItemClick = CardActionHandler(this, 0),
                onItemLongClick = CardActionHandler(this, 1),
                actionSession = session,
            )
        }
        val b = binding!!
        b.recycler.adapter = adapter
        b.recycler.setHasFixedSize(true)
        // onResume recomputes the span count, so a changed column preference takes effect on
        // return.
        val layoutManager = GridLayoutManager(requireContext(), calculateColumnCount())
        b.recycler.layoutManager = layoutManager
        (b.recycler.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        b.recycler.stopScroll()
        b.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls page forward. With 40 items, the last visible index 39
                // reaches itemCount - 1 and asks for the next page. The guard in refreshData drops
                // repeated calls while a load runs.
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? GridLayoutManager ?: return
                if (lm.findLastVisibleItemPosition() >= lm.itemCount - 1) refreshData(refresh = false)
            }
        })
        // Drops any helper left from an earlier view before attaching a new one to this recycler.
        scrollLoader?.detach()
        scrollLoader = InfiniteScrollHelper(
            b.recycler,
            { refreshData(refresh = false) },
            LoadTrigger(28, { initialLoadDone }, true),
        ).also { it.attach() }
        // The widget already shows the spinner here, so unlike refreshList this path does not set
        // isRefreshing or refreshRequested, and the list is not scrolled to the top.
        b.swipeRefresh.setOnRefreshListener {
            repository.invalidate()
            seenIds.clear()
            refreshData(refresh = true)
        }
    }

    override fun onResume() {
        super.onResume()
        val lm = binding!!.recycler.layoutManager as? GridLayoutManager
        // Reapplies the column count each time the fragment returns to the foreground.
        lm?.setSpanCount(calculateColumnCount())
        if (!initialLoadDone) {
            if (::adapter.isInitialized) {
                if (adapter.items.isEmpty()) {
                    // first visible time with no data: start a full refresh
                    if (!binding!!.swipeRefresh.isRefreshing) {
                        binding!!.swipeRefresh.isRefreshing = true
                        repository.invalidate()
                        seenIds.clear()
                        refreshData(refresh = true)
                        initialLoadDone = true
                    }
                } else {
                    // The adapter kept cards from an earlier view, so no reload is started.
                    initialLoadDone = true
                }
            }
        }
        restoreFocus()
    }

    /**
     * Loads the first page (refresh) or the next page and hands the cards to the adapter.
     * Skipped while a load is running or no more pages remain.
     */
    fun refreshData(refresh: Boolean) {
        val state = repository.state
        // A second call during a load, or after the last page, does nothing; both the scroll
        // listener and the helper depend on this.
        if (state.loading || state.endReached) return
        // Captured so that the finally block hides the spinner only if the generation has not
        // moved on during this load.
        val generationAtLoad = state.generation
        // Tied to the view's lifecycle, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val loadAction = repository.load(
                    refresh,
                    { key -> fetchPage(key) },
                    // A page without a next offset is the last one.
                    @Suppress("UNCHECKED_CAST")
                    (PageMapper.INSTANCE as (String, Any?) -> PagedResult<VideoCard>),
                )
                // A null result leaves the adapter and the focus untouched.
                val loadResult = loadAction.toLoadResult() ?: return@launch
                // Recording keys after delivery makes the next fetchPage call drop these cards
                // from later pages.
                loadResult.items.forEach { seenIds.add(it.stableKey()) }
                if (loadResult.replace) {
                    adapter.replaceItems(loadResult.items)
                } else if (loadResult.items.isNotEmpty()) {
                    adapter.appendItems(loadResult.items)
                }
                val b = binding
                if (b != null) {
                    // Deferred until the recycler has processed the new items; the identity check
                    // drops the callback if the view was recreated in between.
                    b.recycler.post {
                        if (binding !== b) return@post
                        // Only a refresh started by refreshList jumps back to the top.
                        if (loadResult.replace && refreshRequested) {
                            refreshRequested = false
                            b.recycler.scrollToPosition(0)
                        }
                        restoreFocus()
                    }
                }
            } catch (t: Throwable) {
                // Rethrown so that coroutine cancellation is not logged or shown as a load
                // failure.
                if (t is CancellationException) throw t
                AppLog.error("CustomDynamic", "load failed", t)
                context?.let { ToastUtils.showShortToast(it, "加载失败，可查看 Logcat(标签 BLBL)") }
                // A failed refresh keeps none of the cards it was to replace (after a logout, the account's feed).
                if (refresh) adapter.replaceItems(emptyList())
            } finally {
                // Also runs on cancellation and failure, so the spinner of this refresh is cleared
                // unless a newer generation owns it.
                if (refresh && repository.state.generation == generationAtLoad) {
                    binding?.swipeRefresh?.isRefreshing = false
                }
            }
        }
    }

    /**
     * Fetches pages starting at [offset] until one yields cards not seen yet,
     * or paging ends (no next offset, same offset again, or an empty page).
     */
    private suspend fun fetchPage(offset: String): DynamicPage {
        // Loops over offsets: a page whose cards are all filtered out advances key to its
        // nextOffset. Fetching stops at the first page with new cards, or when there is no next
        // offset, the offset repeats, or the raw page is empty. That last page's cards, possibly
        // none, are returned with its next offset.
        var key = offset
        while (true) {
            val dr = BiliApi.fetchDynamicPage(key)
            val cards = CardFilter.filterDistinctCards(dr.items, seenIds)
            val nextKey = dr.nextOffset
            if (cards.isNotEmpty() || nextKey == null || nextKey == key || dr.items.isEmpty()) {
                return DynamicPage(nextKey, cards)
            }
            key = nextKey
        }
    }

    private fun onItemClick(item: VideoCard, view: View) {
        DanmakuMeta.openFromFeed(requireContext(), item)
    }

    private fun onItemLongClick(item: VideoCard, view: View) {
        VideoCardPlaylistPage.ensurePlaylistPage(item, createPageState(), requireContext())
    }

    /**
     * Returns true when a focus request was issued or the empty recycler was focused; returns
     * false when nothing is pending, the fragment cannot take focus yet, or focus already sat
     * inside the list.
     */
    private fun restoreFocus(): Boolean {
        if (!pendingFocusFirst && !pendingFocusLast && !pendingFocusCurrent) return false
        if (!isAdded || binding == null) return false
        if (!isResumed) return false

        // If focus is already inside the recycler, it is left in place. The position is recorded
        // and the flags are cleared, except for a back request away from item 0, which breaks out
        // and moves focus to item 0 below.
        val focused = activity?.currentFocus
        if (focused != null && focused != binding!!.recycler) {
            val recycler = binding!!.recycler
            var view: View? = focused
            while (view != null) {
                if (view == recycler) {
                    val pos = binding!!.recycler.findContainingViewHolder(focused)?.bindingAdapterPosition
                        ?.takeIf { it != RecyclerView.NO_POSITION }
                    if (pendingFocusCurrent) {
                        // only done when the first item already has focus
                        if (pos != 0) break
                        lastFocusedPosition = 0
                        clearFocusTargets()
                        return false
                    }
                    val p = binding!!.recycler.findContainingViewHolder(focused)?.bindingAdapterPosition
                    if (p != null && p != RecyclerView.NO_POSITION) lastFocusedPosition = p
                    clearFocusTargets()
                    return false
                }
                view = view.parent as? View
            }
        }

        // The loading view is looked up in the parent fragment's view, not in this fragment's own
        // layout.
        val currentTab = parentFragment?.view
        val loadingView = currentTab?.findViewById<LoadingView>(R.id.loading_view)
        if (pendingFocusFirst) {
            // focusing the first item is kept only while focus sits inside the side panel
            var inSidePanel = false
            if (focused != null && loadingView != null) {
                var current: View? = focused
                while (current != null) {
                    if (current == loadingView) {
                        inSidePanel = true
                        break
                    }
                    current = current.parent as? View
                }
            }
            // A pending first-item flag is dropped once focus has left the loading view; the
            // first item still takes focus below.
            if (!inSidePanel) pendingFocusFirst = false
        }

        if (!::adapter.isInitialized) return false
        // With no items, the recycler itself takes focus so focus is not lost, and the request
        // counts as handled; Back is released to the caller, as on the first item.
        if (adapter.items.size <= 0) {
            if (pendingFocusCurrent) {
                clearFocusTargets()
                return false
            }
            binding!!.recycler.requestFocus()
            return true
        }

        val itemCount = adapter.items.size
        val lastPos = lastFocusedPosition
        // Example: with pendingFocusLast, lastFocusedPosition 50 and 30 items, focus goes to 29;
        // without a stored position it goes to 0.
        val pos = when {
            pendingFocusFirst -> 0
            pendingFocusCurrent -> 0
            pendingFocusLast && lastPos != null -> lastPos.coerceIn(0, itemCount - 1)
            else -> 0
        }
        val b = binding ?: return false
        // The first lambda focuses the recycler itself if it still lacks focus and the view is
        // unchanged; the second records pos and clears the flags.
        b.recycler.requestFocusWithRetry(
            pos,
            false,
            {
                if (binding === b && !b.recycler.hasFocus()) b.recycler.requestFocus()
            },
            {
                lastFocusedPosition = pos
                clearFocusTargets()
            },
        )
        // Returns true once the request is issued, even though focus may land later.
        return true
    }

    private fun clearFocusTargets() {
        pendingFocusFirst = false
        pendingFocusLast = false
        pendingFocusCurrent = false
    }

    /**
     * Gives playlist pages a state that reads adapter.items lazily, exposes refreshRequested and
     * can clear the focus flags. Its page fetcher does not filter by seenIds. Its last flag
     * applies the same stop rules as fetchPage: a next offset that is present and new, and a
     * non-empty page.
     */
    fun createPageState(): NavItemBinding = CardPlaylists.create(
        "CustomDynamic",
        adapter::items,
        { refreshRequested },
        {
            pendingFocusFirst = false
            pendingFocusLast = false
            pendingFocusCurrent = false
        },
        VideoCard::stableKey,
        { key: String ->
            val page = BiliApi.fetchDynamicPage(key)
            val nextKey = page.nextOffset
            PlaylistPage(
                page.items,
                nextKey,
                nextKey != null,
                nextKey != null && nextKey != key && page.items.isNotEmpty(),
            )
        },
    )

    override fun handleBack(): Boolean {
        pendingFocusCurrent = true
        pendingFocusFirst = false
        pendingFocusLast = false
        // While not resumed the request only stays pending and counts as handled; onResume applies
        // it later.
        if (!isResumed) return true
        return restoreFocus()
    }

    override fun requestDefaultFocus(): Boolean {
        pendingFocusLast = true
        pendingFocusFirst = false
        pendingFocusCurrent = false
        if (!isResumed) return true
        return restoreFocus()
    }

    override fun onSidebarEnter(): Boolean {
        pendingFocusFirst = true
        pendingFocusLast = false
        pendingFocusCurrent = false
        if (!isResumed) return true
        return restoreFocus()
    }

    private fun calculateColumnCount(): Int {
        // Example: 1920 px wide at density 2 is 960 dp, giving 3 columns when neither preference
        // is set.
        val widthDp = resources.displayMetrics.run { widthPixels / density }
        val colOverride = AppSession.prefs.getDynamicGridSpan()
        val colLive = AppSession.prefs.getGridSpan()
        return when {
            // a user-set column count wins, clamped to [1, 6]; otherwise derive from screen width
            colOverride > 0 -> colOverride.coerceIn(1, 6)
            // Used only when the dynamic-specific value is 0 or less; a value of 9, for instance,
            // is clamped to 6.
            colLive > 0 -> colLive.coerceIn(1, 6)
            widthDp >= 1100 -> 4
            widthDp >= 800  -> 3
            else             -> 2
        }
    }

    /**
     * Returns false with no view or when not resumed; returns true without starting a second load
     * if a refresh is already spinning.
     */
    override fun refreshList(): Boolean {
        val b = binding ?: return false
        if (!isResumed) return false
        if (b.swipeRefresh.isRefreshing) return true
        refreshRequested = true
        // A focus that waited for the next page is dropped while the list is being refreshed.
        scrollLoader?.setLoading(false)
        b.swipeRefresh.isRefreshing = true
        repository.invalidate()
        seenIds.clear()
        refreshData(refresh = true)
        return true
    }

    /** Applies a pending focus request (the same as the grids' dispatchPendingFocus). */
    fun dispatchPendingFocus(): Boolean = restoreFocus()

    /** The Activity that hosts the feed. */
    fun getHostActivity(): android.app.Activity? = activity
}
