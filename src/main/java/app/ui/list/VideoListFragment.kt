/*
 * Loads a grid of video cards through loadMore, which onResume calls for an empty grid, reload
 * calls after emptying it, and the InfiniteScrollHelper is handed. With a positive mid it pages
 * that uploader's uploads by page number and hasMore; otherwise it follows the feed by offset and
 * ends when no next offset comes. New cards are appended without repeating a stableKey, and once
 * focus is asked for, each loaded page posts the focus step.
 */
package app.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.card.FavItemAdapter
import app.card.Preconditions
import app.feed.BiliApi
import app.focus.InfiniteScrollHelper
import app.focus.LoadTrigger
import app.focus.Refreshable
import app.focus.ToastUtils
import app.ui.actions.FocusHandler
import app.ui.tasks.DynamicListBinding
import app.ui.tasks.UiActionRunnable
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLog
import kotlin.coroutines.cancellation.CancellationException

/**
 * A video grid of the followed-uploader feed, or (argument "mid") of one uploader's uploads, paged
 * as it scrolls; a card opens the player on the grid's cards.
 */
class VideoListFragment : Fragment(), FocusHandler, Refreshable {
    @JvmField var binding: DynamicListBinding? = null
    lateinit var videoAdapter: FavItemAdapter
    @JvmField var infiniteScrollHelper: InfiniteScrollHelper? = null
    /** Focus the first card once the next page is shown. */
    @JvmField var focusPending = false
    @JvmField var isLoadingMore = false
    @JvmField var isEndReached = false
    /** The next page (uploads) or the next feed offset (followed feed, null at the start). */
    @JvmField var nextPage = 1
    @JvmField var nextOffset: String? = null
    private var loadJob: Job? = null
    /**
     * Bumped for each request; only the newest one's finally block resets the flags.
     */
    private var loadGeneration = 0

    /**
     * 0 when there are no arguments or no mid among them, which selects the followed feed.
     */
    private val mid: Long get() = arguments?.getLong("mid") ?: 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DynamicListBinding.inflate(inflater, container)
        binding = b
        return b.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!::videoAdapter.isInitialized) {
            videoAdapter = FavItemAdapter(onItemClick = { _, position -> openCard(position) })
        }
        val b = binding ?: return
        b.recyclerDynamic.layoutManager = GridLayoutManager(requireContext(), COLUMNS)
        b.recyclerDynamic.adapter = videoAdapter
        b.imageButton.setOnClickListener { b.recyclerDynamic.scrollToPosition(0) }
        b.swipeRefresh.setOnRefreshListener { reload() }
        infiniteScrollHelper?.detach()
        // The VideoListCallback gate makes the helper's posted work depend on this same binding
        // still being shown and the fragment being resumed.
        infiniteScrollHelper = InfiniteScrollHelper(b.recyclerDynamic, { loadMore() },
            LoadTrigger(8, VideoListCallback(this, b, 1), true)).also { it.attach() }
    }

    override fun onResume() {
        super.onResume()
        if (videoAdapter.items.isEmpty() && !isEndReached) loadMore()
    }

    override fun onDestroyView() {
        // The helper is detached while the binding still exists; then the adapter, which outlives
        // the view, is taken off the old recycler.
        infiniteScrollHelper?.detach()
        infiniteScrollHelper = null
        binding?.recyclerDynamic?.adapter = null
        binding = null
        isLoadingMore = false
        super.onDestroyView()
    }

    private fun openCard(position: Int) {
        // The player gets a copy of every loaded card and the clicked index; the source label
        // follows the mode.
        Preconditions.openPlayer(requireContext(), ArrayList(videoAdapter.items), position, if (mid > 0) "UpVideos" else "Dynamic")
    }

    private fun reload() {
        // The old request is cancelled and isLoadingMore cleared so loadMore below is not blocked;
        // the generation check keeps the cancelled job's finally from clearing the new request's
        // flag.
        loadJob?.cancel()
        nextPage = 1
        nextOffset = null
        isEndReached = false
        isLoadingMore = false
        // Emptying the grid first makes page 1 start a new list and lets the duplicate check start
        // from nothing.
        videoAdapter.replaceItems(emptyList())
        loadMore()
    }

    /** Asks for the next page unless one is on its way or the last one came. */
    fun loadMore() {
        val b = binding ?: return
        if (isLoadingMore || isEndReached) return
        isLoadingMore = true
        val generation = ++loadGeneration
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val cards: List<VideoCard>
                if (mid > 0) {
                    val page = BiliApi.spaceArcSearch(mid, nextPage, PAGE_SIZE)
                    @Suppress("UNCHECKED_CAST")
                    cards = page.items as List<VideoCard>
                    // Advanced only after a successful response, so a failed page is asked for
                    // again next time.
                    nextPage++
                    isEndReached = !page.hasMore
                } else {
                    val page = BiliApi.fetchDynamicPage(nextOffset.orEmpty())
                    @Suppress("UNCHECKED_CAST")
                    cards = page.items as List<VideoCard>
                    nextOffset = page.nextOffset
                    isEndReached = page.nextOffset == null
                }
                // known.add fails for a key already shown or repeated in this page: 30 new cards
                // with 2 already shown grow the grid by 28.
                val known = videoAdapter.items.mapTo(HashSet()) { it.stableKey() }
                videoAdapter.replaceItems(videoAdapter.items + cards.filter { known.add(it.stableKey()) })
                // With focus asked for, the focus step is posted only after the cards were handed
                // to the adapter.
                if (focusPending) b.recyclerDynamic.post(UiActionRunnable(this@VideoListFragment, b, b, 4, false))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                AppLog.error("VideoList", "load failed mid=$mid", t)
                context?.let { ToastUtils.showShortToast(it, "加载失败：" + (t.message ?: t.javaClass.simpleName)) }
            } finally {
                // A newer request owns the flag and the spinner, so a superseded one leaves them.
                if (generation == loadGeneration) {
                    isLoadingMore = false
                    b.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    override fun requestDefaultFocus(): Boolean {
        val b = binding ?: return false
        focusPending = true
        // With an empty grid the focus waits: focusPending makes the next loaded page post it.
        if (videoAdapter.items.isNotEmpty()) b.recyclerDynamic.post(UiActionRunnable(this, b, b, 4, false))
        return true
    }

    override fun onSidebarEnter(): Boolean = requestDefaultFocus()

    override fun refreshList(): Boolean {
        if (binding == null) return false
        reload()
        return true
    }

    companion object {
        const val COLUMNS = 4
        const val PAGE_SIZE = 30
    }
}
