package blbl.cat3399.feature.following

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.danmaku.CallbackAdapter
import app.dynamic.LoadMoreScrollListener
import app.feed.ApiClient
import app.feed.ApiService
import app.focus.InfiniteScrollHelper
import app.focus.LoadTrigger
import app.focus.ToastUtils
import app.loader.LoadResult
import app.loader.PagedResult
import app.loader.ResourceLoader
import app.model.FollowingEntry
import app.net.api.AppSession
import app.net.api.UiActionCallback
import app.playback.settings.LazyValue
import app.updetail.ActionLambda
import app.updetail.FetchedPage
import app.updetail.FollowingFocusTask
import app.updetail.FollowingNavListener
import app.updetail.MixedListAdapter
import databinding.FollowingListBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.AppLog
import org.json.JSONArray

/**
 * The signed-in user's followings in the order of the setting following_list_order, a paged grid
 * of rows (avatar, name, sign, live badge); a user shows once however often the pages repeat it. A
 * row opens the user's UP detail page; Back closes the screen and the login button (signed out
 * only) opens the QR login.
 */
class FollowingListActivity : AppCompatActivity() {
    lateinit var binding: FollowingListBinding
    lateinit var adapter: MixedListAdapter

    /** Pages of followings, keyed by page number (1-based). */
    @JvmField val paging = ResourceLoader<Int, FollowingEntry>(1)

    /** Ids of the users shown; a later page's repeats are dropped. */
    @JvmField val loadedIds = HashSet<Long>()

    private var scrollHelper: InfiniteScrollHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FollowingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener(FollowingNavListener(this, 0))
        binding.loginButton.setOnClickListener(FollowingNavListener(this, 1))
        binding.loginButton.visibility = if (AppSession.cookies.hasSession()) View.GONE else View.VISIBLE
        adapter = MixedListAdapter(UiActionCallback(this, 4) as (Any?) -> Any?)
        val recycler = binding.recycler
        recycler.layoutManager = GridLayoutManager(this, 2)
        recycler.adapter = adapter
        recycler.addOnScrollListener(LoadMoreScrollListener(this, 2))
        @Suppress("UNCHECKED_CAST")
        val alive = LazyValue(this, 7) as () -> Boolean
        scrollHelper = InfiniteScrollHelper(recycler, CallbackAdapter(this, 1), LoadTrigger(12, alive, true)).also { it.attach() }
        binding.refresh.setOnRefreshListener { refresh() }
        loadPage(true)
    }

    override fun onResume() {
        super.onResume()
        // Back from the QR sign-in that its button opened: the button goes and the list loads.
        if (AppSession.cookies.hasSession() && binding.loginButton.visibility == View.VISIBLE) {
            binding.loginButton.visibility = View.GONE
            refresh()
        }
    }

    override fun onDestroy() {
        scrollHelper?.detach()
        super.onDestroy()
    }

    /** Starts over from the first page. */
    fun refresh() {
        paging.invalidate()
        loadPage(true)
    }

    /** Loads the next page; force (a refresh) replaces the list with it. */
    fun loadPage(force: Boolean) {
        if (force) {
            // A refresh shows every user again, so the ids shown so far no longer filter the page.
            loadedIds.clear()
            binding.refresh.isRefreshing = true
        }
        lifecycleScope.launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val outcome = paging.load(force, { fetchFollowings(this@FollowingListActivity) },
                    { page, fetched -> ActionLambda(this@FollowingListActivity, 0).invoke(page, fetched) as PagedResult<FollowingEntry> })
                val result = outcome as? LoadResult<FollowingEntry> ?: return@launch
                if (result.replace) {
                    adapter.items.clear()
                    adapter.notifyDataSetChanged()
                }
                val start = adapter.items.size
                result.items.forEach { loadedIds.add(it.mid) }
                adapter.items.addAll(result.items)
                adapter.notifyItemRangeInserted(start, result.items.size)
                binding.emptyText.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
                if (result.replace && adapter.items.isNotEmpty()) binding.recycler.post(FollowingFocusTask(this@FollowingListActivity, binding.recycler, 0))
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                AppLog.warn("Following", "load failed page=${paging.state.nextKey}", t)
                ToastUtils.showShortToast(this@FollowingListActivity, t.message?.takeIf { it.isNotBlank() } ?: "\u52a0\u8f7d\u5931\u8d25")
            } finally {
                if (force) binding.refresh.isRefreshing = false
            }
        }
    }

    companion object {
        @JvmField var classInit = 0
        @JvmField var clinitMarker = 0
        private const val PAGE_SIZE = 30

        /**
         * One page of the signed-in user's followings, the page the loader asks for (its next key),
         * as a FetchedPage.
         */
        @JvmStatic
        suspend fun fetchFollowings(activity: FollowingListActivity): FetchedPage {
            val data = ApiClient.data("/relation/followings", mapOf("vmid" to ApiClient.userId(), "pn" to activity.paging.state.nextKey, "ps" to PAGE_SIZE,
                "order" to AppSession.prefs.sharedPreferences.getString("following_list_order", "follow_time")))
            val items = ApiService.parseSpaceList(data.optJSONArray("list") ?: JSONArray())
            val total = data.optInt("total")
            val page = activity.paging.state.nextKey
            return FetchedPage(total, items, page * PAGE_SIZE < total)
        }
    }
}
