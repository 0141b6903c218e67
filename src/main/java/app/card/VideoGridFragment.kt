/*
 * Shows a grid of video cards paged from one of three feeds, chosen by the "source" argument.
 * loadNextPage reads the pager's key and generation, then fetches in a coroutine through
 * loadFilteredPage. That loop skips pages whose cards are all filtered out against loadedIds. The
 * surviving cards then replace or extend the adapter's list. resetAndLoad invalidates the pager
 * and clears loadedIds before loading again. Focus requests set one pending flag, which
 * dispatchPendingFocus resolves at once when the fragment is resumed, or later from onResume.
 */
package app.card

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.feed.ApiService
import app.focus.InfiniteScrollHelper
import app.focus.LoadTrigger
import app.focus.Refreshable
import app.focus.requestFocusWithRetry
import app.dynamic.ActionTask
import app.loader.LoadResult
import app.loader.ResourceLoader
import logging.AppLog
import app.net.api.AppSession
import app.paging.PagingFlow
import app.player.layout.CardActionHandler
import app.player.layout.FavListBinding
import app.ui.actions.FocusHandler
import blbl.cat3399.R
import blbl.cat3399.core.model.VideoCard as BiliVideoCard
import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class VideoGridFragment : Fragment(), FocusHandler, Refreshable {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FavListBinding? = null
    private val binding get() = _binding!!
    /** The view's binding while the view exists (null after onDestroyView). */
    fun currentBinding(): FavListBinding? = _binding

    lateinit var adapter: RecommendAdapter
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var hasPendingLoad = false
    /**
     * Makes sure onResume starts the first load at most once per view; it is reset in
     * onDestroyView.
     */
    private var initialLoadDone = false
    /**
     * At most one of the three pending focus flags is set by the request methods, and
     * dispatchPendingFocus clears them once focus lands.
     */
    @JvmField var pendingFocusTop = false
    @JvmField var pendingFocusDown = false
    @JvmField var pendingFocusBack = false
    /**
     * Updated by the adapter's focus callback and by dispatchPendingFocus, and read when restoring
     * focus downward.
     */
    @JvmField var lastFocusedPosition: Int? = null
    @JvmField var scrollPager: InfiniteScrollHelper? = null
    @JvmField var refreshRequested = false

    /**
     * A missing argument falls back to "recommend"; any value other than "recommend" or "region"
     * uses the plain feed.
     */
    val source by lazy { requireArguments().getString("source") ?: "recommend" }
    val rid by lazy { requireArguments().getInt("rid", 0) }
    /**
     * Stable keys of the cards already shown, used to drop duplicates from later pages;
     * resetAndLoad clears it.
     */
    private val loadedIds = HashSet<Any>()

    /**
     * The generation carried by the pager's state lets loadNextPage discard results that arrive
     * after a reset.
     */
    @JvmField val pager =
        ResourceLoader<PageKey, BiliVideoCard>(initialKey = PageKey(page = 1, cursor = 1))

    /**
     * The recommend feed moves its cursor on by the number of items returned, for example page 1
     * at cursor 1 with 24 items gives page 2 at cursor 25, and it ends on an empty page. The other
     * feeds keep the cursor and take hasMore from the server.
     */
    private suspend fun fetchPage(key: PageKey, limit: Int): PageState {
        return when (source) {
            "recommend" -> {
                val position = key.cursor
                val items =
                    ApiService.recommendFeed(
                        page = key.page,
                        pageSize = limit,
                        cursor = position,
                    )
                PageState(
                    items = items,
                    nextKey = PageKey(page = key.page + 1, cursor = position + items.size),
                    hasMore = items.isNotEmpty(),
                )
            }
            "region" -> {
                val rid = rid
                val page = key.page
                val feedPage = ApiService.regionFeed(rid = rid, page = page, pageSize = limit)
                PageState(
                    items = feedPage.items,
                    nextKey = PageKey(page = page + 1, cursor = key.cursor),
                    hasMore = feedPage.hasMore,
                )
            }
            else -> {
                val feedPage =
                    ApiService.feed(page = key.page, pageSize = limit)
                PageState(
                    items = feedPage.items,
                    nextKey = PageKey(page = key.page + 1, cursor = key.cursor),
                    hasMore = feedPage.hasMore,
                )
            }
        }
    }

    /**
     * The loop stops on the first page that has cards left after filtering. It also stops when the
     * feed reports no more pages, the next key equals the current one, or the raw page is empty,
     * so a key that never advances cannot loop forever. For example, if page 1's 24 cards are all
     * already shown and more pages exist, page 2 is fetched.
     */
    private suspend fun loadFilteredPage(initialKey: PageKey): PageState {
        var key = initialKey
        while (true) {
            val fetched = fetchPage(key, 24)
            val cards = CardFilter.filterDistinctCards(fetched.items, loadedIds)
            val next = fetched.nextKey
            // Pages whose cards were all filtered out are skipped while more pages remain.
            if (cards.isNotEmpty() || !fetched.hasMore || next == key || fetched.items.isEmpty()) {
                return PageState(items = cards, nextKey = next, hasMore = fetched.hasMore)
            }
            key = next
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FavListBinding.inflate(inflater, container, false)
        val source = source
        val rid = rid
        val t = SystemClock.uptimeMillis()
        AppLog.debug("VideoGrid", "onCreateView source=$source rid=$rid t=$t")
        return binding.root
    }

    override fun onDestroyView() {
        val source = source
        val rid = rid
        val t = SystemClock.uptimeMillis()
        AppLog.debug("VideoGrid", "onDestroyView source=$source rid=$rid t=$t")
        // Removing a listener from an observer that is no longer alive throws, so removal happens
        // only when the observer is alive.
        preDrawListener?.let { listener ->
            if (binding.recycler.viewTreeObserver.isAlive) {
                binding.recycler.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
        preDrawListener = null
        hasPendingLoad = false
        initialLoadDone = false
        scrollPager?.detach()
        scrollPager = null
        // The adapter field outlives the view, so cards already loaded remain available when the
        // view is created again.
        binding.recycler.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val source = source
        val rid = rid
        val t = SystemClock.uptimeMillis()
        AppLog.debug("VideoGrid", "onResume source=$source rid=$rid t=$t")
        (binding.recycler.layoutManager as? GridLayoutManager)?.spanCount = computeColumnCount()
        // The first load starts only when the retained adapter is empty and no refresh is running;
        // an adapter that still holds cards counts as already loaded.
        if (!initialLoadDone && ::adapter.isInitialized) {
            if (adapter.itemCount == 0) {
                if (!binding.swipeRefresh.isRefreshing) {
                    binding.swipeRefresh.isRefreshing = true
                    resetAndLoad()
                    initialLoadDone = true
                }
            } else {
                initialLoadDone = true
            }
        }
        dispatchPendingFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val source = source
        val rid = rid
        val t = SystemClock.uptimeMillis()
        AppLog.debug("VideoGrid", "onViewCreated source=$source rid=$rid t=$t")
        // The adapter and its card actions are created once per fragment instance and reused when
        // the view is recreated.
        if (!::adapter.isInitialized) {
            val cardActions =
                CardActionHandler(
                    requireContext(),
                    lifecycleScope,
                    VideoGridCardConfig,
                    { _, _ -> resetAndLoad() },
                    { parentFragmentManager },
                    {
                        // Returns null if the activity cannot be obtained or the lookup throws.
                        try {
                            requireActivity().findViewById<androidx.fragment.app.FragmentContainerView>(
                                R.id.mainNavDrawer,
                            )
                        } catch (_: Throwable) {
                            null
                        }
                    },
                )
            adapter =
                RecommendAdapter(
                    { card, _ -> startActivity(VideoDetailActivity.intent(requireContext(), card)) },
                    { _, position -> lastFocusedPosition = position },
                    cardActions,
                )
        }
        binding.recycler.adapter = adapter
        binding.recycler.setHasFixedSize(true)
        binding.recycler.layoutManager =
            GridLayoutManager(requireContext(), computeColumnCount())
        (binding.recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Existing scroll listeners are cleared first so a recreated view does not stack duplicate
        // listeners.
        binding.recycler.clearOnScrollListeners()
        binding.recycler.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Scrolling down with no room left below asks for the next page; loadNextPage
                    // itself ignores the call while a load runs.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) loadNextPage(refresh = false)
                }
            },
        )

        // The helper from a previous view is detached before a new one is attached to the current
        // recycler.
        scrollPager?.detach()
        scrollPager =
            InfiniteScrollHelper(
                recyclerView = binding.recycler,
                onLoadMore = { loadNextPage(refresh = false) },
                trigger =
                    LoadTrigger(
                        thresholdItems = 28,
                        condition = @Suppress("UNCHECKED_CAST") (PlayerStateSupplier(this@VideoGridFragment, 0) as () -> Boolean),
                        tagged = true,
                    ),
            ).apply { attach() }
        binding.swipeRefresh.setOnRefreshListener {
            resetAndLoad()
        }
        // The listener is installed once per view, because onDestroyView removes it and sets the
        // field back to null.
        if (preDrawListener == null) {
            preDrawListener =
                ViewTreeObserver.OnPreDrawListener {
                    // Returning true lets the frame draw even when nothing is done.
                    if (_binding == null || binding.root.visibility != View.VISIBLE || !isResumed) return@OnPreDrawListener true
                    if (hasPendingLoad) {
                        hasPendingLoad = false
                    binding.recycler.requestFocusWithRetry(
                        0,
                        false,
                        {
                            binding.root.invalidate()
                        },
                        {},
                    )
                }
                    true
                }.also { listener -> binding.recycler.viewTreeObserver.addOnPreDrawListener(listener) }
        }
    }

    fun resetAndLoad() {
        val source = source
        val rid = rid
        val t = SystemClock.uptimeMillis()
        AppLog.debug("VideoGrid", "resetAndLoad source=$source rid=$rid t=$t")
        // The pager is invalidated and the seen keys are cleared before loading, so the refreshed
        // list starts from the initial key with no cards filtered out.
        pager.invalidate()
        loadedIds.clear()
        loadNextPage(refresh = true)
    }

    /**
     * Returns false when there is no view or the fragment is not resumed. Returns true without
     * starting anything when a refresh is already showing. Otherwise it clears the scroll helper's
     * loading flag, shows the spinner and reloads.
     */
    override fun refreshList(): Boolean {
        val b = _binding ?: return false
        if (!isResumed) return false
        if (b.swipeRefresh.isRefreshing) return true
        refreshRequested = true
        scrollPager?.setLoading(false)
        b.swipeRefresh.isRefreshing = true
        resetAndLoad()
        return true
    }

    /**
     * The flow is keyed by source and rid, appends through the adapter, and treats two cards as
     * the same when their bvid matches.
     */
    fun createPageFlow(): PagingFlow<PageKey, BiliVideoCard> {
        return PagingFlows.createFlow(
            "VideoGrid:$source/$rid",
            adapter::append,
            { adapter.itemCount },
            { loadNextPage(refresh = false) },
            { a: BiliVideoCard, b: BiliVideoCard -> a.bvid == b.bvid },
            { resetAndLoad() },
        )
    }

    /**
     * Returns at once while a load is running or the end has been reached. The generation and key
     * are captured before launching so the result can be checked against the pager later.
     */
    fun loadNextPage(refresh: Boolean) {
        val state = pager.state
        if (state.loading || state.endReached) return
        val generation = state.generation
        val key = state.nextKey
        val stamp = SystemClock.uptimeMillis()
        val source = source
        val rid = rid
        AppLog.debug(
            "VideoGrid",
            "loadNextPage start source=$source rid=$rid page=${key.page} refresh=$refresh t=$stamp",
        )
        lifecycleScope.launch {
            pager.markLoading(generation)
            val page =
                try {
                    loadFilteredPage(key)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    AppLog.debug("VideoGrid", "loadNextPage failed source=$source rid=$rid page=${key.page} error=${e.message}")
                    // On failure the pager completes with the same key and without ending, so the
                    // next attempt retries the same page; a load from an older generation leaves
                    // the pager alone.
                    if (pager.state.generation == generation) pager.complete(key, false)
                    scrollPager?.setLoading(false)
                    _binding?.swipeRefresh?.isRefreshing = false
                    return@launch
                }
            // A result from before a reset is dropped without touching the pager or the adapter.
            if (pager.state.generation != generation) return@launch
            pager.complete(page.nextKey, !page.hasMore)
            // Recorded so that later pages drop these cards.
            page.items.forEach { loadedIds.add(it.stableKey()) }
            // A refresh replaces the whole list, while a later page is appended to it.
            if (refresh) adapter.submit(page.items) else adapter.append(page.items)
            scrollPager?.setLoading(false)
            _binding?.swipeRefresh?.isRefreshing = false
            // After a refresh the grid goes back to its top; after a page, pending focus lands.
            _binding?.let { b -> b.recycler.post(ActionTask(this@VideoGridFragment, b, LoadResult(page.items, refresh), b, 8)) }
        }
    }

    /**
     * Back is treated as a focus request toward the first card.
     */
    override fun handleBack(): Boolean = requestBackFocus()

    override fun onSidebarEnter(): Boolean = requestTopFocus()

    override fun requestDefaultFocus(): Boolean = requestDownFocus()

    /**
     * The request methods set one flag and clear the other two. When the fragment is not resumed
     * they return true and leave the flag for onResume to dispatch.
     */
    fun requestTopFocus(): Boolean {
        pendingFocusTop = true
        pendingFocusDown = false
        pendingFocusBack = false
        if (!isResumed) return true
        return dispatchPendingFocus()
    }

    fun requestDownFocus(): Boolean {
        pendingFocusDown = true
        pendingFocusTop = false
        pendingFocusBack = false
        if (!isResumed) return true
        return dispatchPendingFocus()
    }

    fun requestBackFocus(): Boolean {
        pendingFocusBack = true
        pendingFocusTop = false
        pendingFocusDown = false
        if (!isResumed) return true
        return dispatchPendingFocus()
    }

    /**
     * When focus already sits inside the grid, a top or down request only records the focused
     * position, clears the flags and returns false. A back request behaves the same way when card
     * 0 is focused; from any other card it moves focus to position 0.
     */
    fun dispatchPendingFocus(): Boolean {
        if (!pendingFocusTop && !pendingFocusDown && !pendingFocusBack) return false
        if (!isAdded || _binding == null || !isResumed) return false
        val act = activity
        val activeFocus = act?.currentFocus
        if (activeFocus != null && activeFocus !== binding.recycler) {
            var p: View? = activeFocus
            var inside = false
            // Walks up the parent chain to find out whether the focused view is inside the
            // recycler.
            while (p != null) {
                if (p === binding.recycler) {
                    inside = true
                    break
                }
                p = p.parent as? View
            }
            if (inside) {
                val vh = binding.recycler.findContainingViewHolder(activeFocus)
                val focusedPos = vh?.let { holder -> holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } }
                if (pendingFocusBack) {
                    if (focusedPos == 0) {
                        lastFocusedPosition = 0
                        pendingFocusTop = false
                        pendingFocusDown = false
                        pendingFocusBack = false
                        return false
                    }
                } else {
                    binding.recycler.findContainingViewHolder(activeFocus)?.let { holder ->
                        val bindingAdapterPosition = holder.bindingAdapterPosition
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            lastFocusedPosition = bindingAdapterPosition
                        }
                    }
                    pendingFocusTop = false
                    pendingFocusDown = false
                    pendingFocusBack = false
                    return false
                }
            }
        }

        // The sidebar is looked up in the parent fragment's view; without it, focus never counts
        // as being in the sidebar.
        val sidebar = parentFragment?.view?.findViewById<View>(R.id.nav)
        val focusInSidebar =
            if (activeFocus == null || sidebar == null) {
                false
            } else {
                var p: View? = activeFocus
                var inside = false
                while (p != null) {
                    if (p === sidebar) {
                        inside = true
                        break
                    }
                    p = p.parent as? View
                }
                inside
            }
        // Top focus stays pending only while focus sits in the sidebar; otherwise its flag is
        // dropped and the first card still takes focus.
        if (pendingFocusTop && !focusInSidebar) {
            pendingFocusTop = false
        }
        if (!::adapter.isInitialized) return false
        // With no cards, the recycler itself takes focus and the flags stay pending, so a later
        // dispatch can place focus on a card.
        if (adapter.itemCount <= 0) {
            binding.recycler.requestFocus()
            return true
        }
        val count = adapter.itemCount
        val target =
            when {
                pendingFocusBack -> 0
                pendingFocusTop -> 0
                // The last focused position is clamped to the current list, for example a
                // remembered position of 30 with 24 cards gives 23.
                pendingFocusDown -> {
                    val last = lastFocusedPosition
                    if (last == null) 0 else last.coerceIn(0, count - 1)
                }
                else -> 0
            }
            val b = _binding ?: return false
        // The first callback refocuses the recycler only if the view is still the same one. The
        // second records the target and clears every flag.
        b.recycler.requestFocusWithRetry(
            target,
            false,
            { if (_binding === b) b.recycler.requestFocus() },
            {
                lastFocusedPosition = target
                pendingFocusTop = false
                pendingFocusDown = false
                pendingFocusBack = false
            },
        )
        return true
    }

    /**
     * A positive grid-span preference wins and is clamped to 1 through 6, so 8 gives 6. Otherwise
     * the width in dp decides: 1920 px at density 2.0 is 960 dp, which gives 3 columns.
     */
    private fun computeColumnCount(): Int {
        val columnCount = AppSession.prefs.getGridSpan().takeIf { it > 0 }
        if (columnCount != null) return columnCount.coerceIn(1, 6)
        val displayMetrics = resources.displayMetrics
        val dp = displayMetrics.widthPixels / displayMetrics.density
        return when {
            dp >= 1100f -> 4
            dp >= 800f -> 3
            else -> 2
        }
    }

    companion object {
        /** The next page of [fragment]'s grid from [key], without cards it already shows. */
        @JvmStatic
        suspend fun fetchVisiblePage(fragment: VideoGridFragment, key: PageKey): PageState = fragment.loadFilteredPage(key)
    }
}
