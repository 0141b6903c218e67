/*
 * Shows the followed uploaders page by page through the static loadNextPage, which reads and
 * writes this fragment's loading, endReached, nextPage, loadGeneration and rows. onResume asks for
 * the first page, while swipe refresh and refreshList start over through reload. Each page is
 * merged into rows without repeated ids, and a copy goes to the adapter with selectedId so the
 * marked row stays marked.
 */
package app.ui.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dynamic.LoadMoreScrollListener
import app.feed.ApiClient
import app.feed.ApiService
import app.focus.ToastUtils
import app.player.layout.FavListBinding
import app.ui.actions.FocusHandler
import app.ui.actions.RecyclerFocusTask
import blbl.cat3399.feature.following.UpDetailActivity
import kotlinx.coroutines.launch
import logging.AppLog
import org.json.JSONArray
import kotlin.coroutines.cancellation.CancellationException

/**
 * The signed-in user's followed uploaders as a list of avatar rows (ItemListAdapter), paged as it
 * scrolls. Choosing a row marks it and opens that uploader's page.
 */
class FollowingFragment : Fragment(), FocusHandler {
    /**
     * Set only between onCreateView and onDestroyView; loadNextPage starts nothing without it, and
     * its finally block reads it again with ?. because the view may be gone by then.
     */
    @JvmField var binding: FavListBinding? = null
    lateinit var followAdapter: ItemListAdapter
    @JvmField var loading = false
    /**
     * Set when a page brings fewer than PAGE_SIZE entries, for example 12 of 30; only reload
     * clears it.
     */
    @JvmField var endReached = false
    /** The next page of followings to ask for. */
    @JvmField var nextPage = 1
    @JvmField var selectedId = -1L
    private val rows = ArrayList<SearchCollector>()
    /** Bumped on every reload so that a page still on its way from before is dropped. */
    private var loadGeneration = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FavListBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Made once per fragment and kept when the view is recreated; its click listener of kind 0
        // hands rows back to onItemClick.
        if (!::followAdapter.isInitialized) followAdapter = ItemListAdapter(LiveAreaDetailFragment(this, 0))
        val b = binding ?: return
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.adapter = followAdapter
        b.recycler.addOnScrollListener(LoadMoreScrollListener(this, 1))
        b.swipeRefresh.setOnRefreshListener { reload() }
    }

    override fun onResume() {
        super.onResume()
        // Loads only while nothing is held, so coming back does not fetch again; an empty last
        // page sets endReached and stops further tries.
        if (rows.isEmpty() && !endReached) loadNextPage(this)
    }

    override fun onDestroyView() {
        binding?.recycler?.adapter = null
        binding = null
        loading = false
        super.onDestroyView()
    }

    private fun reload() {
        // A request already running keeps its old generation: page 3 asked at generation 0 returns
        // after this bump to 1, fails the check and adds nothing.
        loadGeneration++
        rows.clear()
        nextPage = 1
        endReached = false
        loading = false
        loadNextPage(this)
    }

    fun onItemClick(item: SearchCollector) {
        selectedId = item.id
        followAdapter.setItems(selectedId, ArrayList(rows))
        if (item.useIcon) return
        startActivity(Intent(requireContext(), UpDetailActivity::class.java).putExtra("mid", item.id)
            .putExtra("name", item.name).putExtra("avatar", item.avatarUrl))
    }

    override fun onSidebarEnter(): Boolean {
        val recycler = binding?.recycler ?: return false
        recycler.post(RecyclerFocusTask(0, recycler))
        return true
    }

    override fun refreshList(): Boolean {
        if (binding == null) return false
        reload()
        return true
    }

    companion object {
        const val PAGE_SIZE = 30

        /** Asks for the next page of followings unless one is on its way or the last one came. */
        @JvmStatic
        fun loadNextPage(fragment: FollowingFragment) {
            if (fragment.loading || fragment.endReached || fragment.binding == null) return
            fragment.loading = true
            val page = fragment.nextPage
            val generation = fragment.loadGeneration
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val data = ApiClient.data("/relation/followings", mapOf("vmid" to ApiClient.userId(), "pn" to page, "ps" to PAGE_SIZE))
                    // A reload happened while waiting, so this page belongs to the old list and is
                    // dropped.
                    if (generation != fragment.loadGeneration) return@launch
                    val entries = ApiService.parseSpaceList(data.optJSONArray("list") ?: JSONArray())
                    // known.add returns false for an id already held or seen earlier in this page,
                    // so a page of 30 with 2 uploaders already listed adds 28 rows.
                    val known = fragment.rows.mapTo(HashSet()) { it.id }
                    entries.filter { known.add(it.mid) }.forEach { fragment.rows += SearchCollector(it.mid, it.name, it.avatar, false, false) }
                    fragment.nextPage = page + 1
                    // Judged on the raw page size before duplicates are removed, so a full page of
                    // repeats still asks for the next one.
                    fragment.endReached = entries.size < PAGE_SIZE
                    fragment.followAdapter.setItems(fragment.selectedId, ArrayList(fragment.rows))
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    AppLog.error("Following", "load failed page=$page", t)
                    fragment.context?.let { ToastUtils.showShortToast(it, "加载失败：" + (t.message ?: t.javaClass.simpleName)) }
                } finally {
                    // Only the current request clears loading and the spinner; a dropped one would
                    // reset state the newer request owns.
                    if (generation == fragment.loadGeneration) {
                        fragment.loading = false
                        fragment.binding?.swipeRefresh?.isRefreshing = false
                    }
                }
            }
        }
    }
}
