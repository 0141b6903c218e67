/*
 * Runs searches for a fragment: it saves the query to search history, resets the paging state of
 * each tab, and loads result pages for the selected tab through that tab's ResourceLoader.
 * submitSearch clears every tab and calls resetTab. resetTab increments state.pageIndex to use as
 * a request id and calls requestPage. requestPage launches a coroutine that calls collectResults,
 * which fetches, filters out items already shown, and passes the new items to the renderer.
 * ListState is shared with the renderer and holds the filter, tab index, seen keys and flags, and
 * renderer must be assigned before any method that uses it.
 */
package app.search

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data.DataSource
import app.data.SearchResponse
import app.focus.hideSoftInput
import app.loader.LoadResult
import app.loader.ResourceLoader
import logging.AppLog
import app.net.api.AppSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchRequests(@JvmField val fragment: SearchFragment, @JvmField val state: ListState) {

    /**
     * Reading this before it is assigned throws, and every method except query, loadHistory and
     * pendingTask reads it.
     */
    lateinit var renderer: SearchController

    @JvmField var job: Job? = null

    /**
     * Uses the filter when it has text, otherwise the trimmed keyword, otherwise an empty string.
     */
    val query: String
        get() = state.filter.ifBlank { state.keyword?.trim().orEmpty() }

    suspend fun collectResults(
        loader: ResourceLoader<Int, Any>,
        refresh: Boolean,
        page: Int,
        requestedType: PlayerConfig,
        liveKey: suspend (Int) -> SearchResponse?,
        mediaKey: (Any) -> String,
        seenKeys: HashSet<String>,
        onComplete: (List<Any>, Int) -> Unit
    ) {
        // Set only by the fetch lambda, so it stays null if the loader never fetched, and then
        // nothing below is applied.
        var response: SearchResponse? = null
        val loadAction = loader.load(
            refresh,
            { key -> liveKey(key).also { response = it } },
            // a page keeps the items not shown yet, once each (PlayerOptionAction kind 4), and ends as PageEndPredicate says
            { key, data ->
                val page = (data as SearchResponse).let { app.feed.PagedResult(it.items, it.page, it.pages, it.total) }
                @Suppress("UNCHECKED_CAST")
                app.live.ui.PlayerOptionAction(PageEndPredicate.FIRST, mediaKey, seenKeys, 4).invoke(key, page) as app.loader.PagedResult<Any>
            }
        )
        val pagedResult: LoadResult<Any>? = loadAction.toLoadResult()
        pagedResult?.takeIf { response != null }?.let {
            // Only apply results that still belong to the visible tab.
            if (page == state.currentIndex && ListState.mediaTypeOf(page) == requestedType && renderer.isResultsPanelVisible()) {
                // Keys are recorded only after the tab check, so a stale response cannot hide its
                // items from later pages of the current tab.
                for (item in it.items) {
                    seenKeys.add(mediaKey(item))
                }
                onComplete(it.items, (loader.state.nextKey as Number).toInt())
                val currentRenderer = renderer
                // Posted so the empty-state check runs on a later message, after appendResults has
                // returned.
                currentRenderer.binding.recyclerResults.post { currentRenderer.updateEmptyState() }
                // getOrNull skips a tab index outside tabFlags instead of throwing.
                state.tabFlags.getOrNull(page)?.let {
                    state.tabFlags[page] = true
                }
            }
        }
    }

    /**
     * page is a request id compared with state.pageIndex, not a tab index, so only the latest
     * request turns off the refresh spinner. The page loaded is the current tab's next key.
     */
    fun requestPage(page: Int, refresh: Boolean) {
        if (renderer.isResultsPanelVisible().not()) return
        val query = this.query.trim()
        // With nothing to search for, the only work left is ending the spinner of this request.
        if (query.isBlank()) {
            if (refresh && state.pageIndex == page) {
                renderer.setRefreshing(false)
            }
            return
        }
        val tabPosition = state.currentIndex
        val requestedType = ListState.mediaTypeOf(tabPosition)
        val tracker = state.trackerFor(tabPosition)
        val pageState = tracker.state
        if (!pageState.loading && !pageState.endReached) {
            // The generation is captured so that, if resetTab or submitSearch invalidates the
            // tracker before the coroutine runs, the stale load is skipped.
            val version = pageState.generation
            val requestedPage = (pageState.nextKey as Number).toInt()
            val start = SystemClock.uptimeMillis()
            AppLog.debug("Search", "load start tab=${requestedType.name} keyword=${query.take(12)} page=$requestedPage t=$start")

            fragment.viewLifecycleOwner.lifecycleScope.launch {
                try {
                    if (tracker.state.generation == version) {
                        collectResults(
                            tracker as ResourceLoader<Int, Any>,
                            refresh,
                            tabPosition,
                            requestedType,
                            { key -> DataSource.search(requestedType, query, key, state.orderOf(requestedType)) },
                            { item -> DataSource.keyOf(item) },
                            state.seenKeysFor(tabPosition),
                            { items, nextPage -> renderer.appendResults(tabPosition, items, nextPage) }
                        )
                    }
                } finally {
                    // finally runs on success, failure and cancellation, so the spinner cannot
                    // stay on after this load.
                    if (refresh && state.pageIndex == page) {
                        renderer.setRefreshing(false)
                    }
                }
            }
            return
        }
        // Reached when the tracker is already loading or has no more pages; the spinner still has
        // to stop.
        if (refresh && state.pageIndex == page) {
            renderer.setRefreshing(false)
        }
    }

    fun submitSearch() {
        val value = query.trim()
        if (value.isBlank()) return
        setQuery(value)
        val storage = AppSession.prefs
        val thumbnailUrl: String = value.trim()
        if (thumbnailUrl.isNotBlank()) {
            // New entry goes first, case-insensitive duplicates are dropped, and at most 20 are
            // kept: history ["Cats","dogs"] with "cats" becomes ["cats","dogs"].
            val mediaItem = storage.loadList("search_history")
            val buildString = ArrayList<String>(mediaItem.size + 1)
            buildString.add(thumbnailUrl)
            for (item in mediaItem) {
                if (item.equals(thumbnailUrl, ignoreCase = true)) continue
                buildString.add(item)
                if (buildString.size >= 20) break
            }
            storage.saveList("search_history", buildString)
        }
        loadHistory()
        // Redrawn here: setQuery drew the list before the query was added, and skips an unchanged query.
        renderer.updateSuggestions(filterHistory(state.filter), emptyList<String>())
        val searchField = renderer.binding.tvQuery
        if (searchField.hasFocus()) {
            searchField.hideSoftInput()
            searchField.clearFocus()
        }
        renderer.binding.tvResultsPlaceholder.visibility = View.GONE
        renderer.binding.panelResults.visibility = View.VISIBLE
        renderer.binding.panelInput.visibility = View.GONE
        renderer.listener?.setEnabled(false)
        // Every tab is cleared, not only the selected one, so no tab keeps positions, seen keys or
        // results from the previous query.
        state.tabFlags.fill(false)
        state.positions.fill(-1)
        state.resetFlags()
        repeat(PlayerConfig.entries.size) {
            state.clearKeys(it)
            state.trackerFor(it).invalidate()
            renderer.clearResults(it)
        }
        // Reloads only the selected tab; tabs that are not selected stay empty.
        resetTab()
        val currentRenderer = renderer
        currentRenderer.binding.tabLayout.post { currentRenderer.selectCurrentTab() }
    }

    fun loadHistory() {
        val prefs = AppSession.prefs
        state.items = prefs.loadList("search_history")
    }

    fun resetTab() {
        if (renderer.isResultsPanelVisible().not()) return
        state.pendingReload = true
        state.resetFlags()
        renderer.listener?.setEnabled(false)
        val position = state.currentIndex
        state.clearKeys(position)
        state.positions.let {
            if (position in it.indices) it[position] = -1
        }
        renderer.clearResults(position)
        state.trackerFor(position).invalidate()
        renderer.listener?.reset()
        renderer.binding.recyclerResults.scrollToPosition(0)
        // Example: pageIndex 3 becomes 4 and requestPage(4, true) runs; a load still running with
        // id 3 no longer turns the spinner off.
        val requestId = ++state.pageIndex
        renderer.setRefreshing(true)
        requestPage(requestId, true)
    }

    /**
     * Cancels the previous job first; blank and non-blank terms both redraw the history
     * suggestions with an empty second list.
     */
    fun runSearch(term: String) {
        job?.cancel(null)
        val value = emptyList<String>()
        if (term.isBlank()) {
            renderer.updateSuggestions(filterHistory(term), value)
            renderer.updateClearButton(term)
            return
        }
        renderer.updateSuggestions(filterHistory(term), value)
        renderer.updateClearButton(term)
        job = fragment.viewLifecycleOwner.lifecycleScope.launch {
        }
    }

    fun filterHistory(term: String): List<String> {
        if (state.items.isEmpty()) return emptyList()
        val filteredItems = term.trim().let { query1 ->
            if (query1.isBlank()) state.items else state.items.filter { item ->
                item.contains(query1, ignoreCase = true)
            }
        }
        // Blank term keeps all history; otherwise a case-insensitive substring match, capped at
        // 12. Example: " ca " over ["cats","Cards","dogs"] gives ["cats","Cards"].
        return filteredItems.take(12)
    }

    fun setQuery(value: String) {
        val newValue = value.trim()
        // An unchanged trimmed value returns early, skipping bindQueryText and runSearch.
        if (state.filter == newValue) return
        state.filter = newValue
        renderer.bindQueryText()
        runSearch(newValue)
    }

    /** The running suggestion lookup, if any. */
    fun pendingTask(): PendingTask = PendingTask(job)

    /**
     * Keeps the job reference held when pendingTask was called; a job started later by runSearch
     * is not seen here.
     */
    class PendingTask(private val job: Job?) {
        // A null job counts as inactive.
        fun isActive(): Boolean = job?.isActive == true

        fun cancel() {
            job?.cancel()
        }
    }
}
