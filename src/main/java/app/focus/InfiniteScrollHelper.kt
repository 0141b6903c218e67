package app.focus

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.ActionRunnable
import focus.FocusNavigable

/**
 * Paging and D-pad focus for a list screen. While attached it asks [callback] for the next page
 * when the list is scrolled near its end ([LoadTrigger.thresholdItems]), and gives its items a
 * key listener (ScrollKeyListener): Down on the last row asks for more and keeps focus, which then
 * moves on to the new items; keys at the other edges go to [callback]. When the focused item is
 * detached while the user is moving through the list, focus is held by the list itself and put
 * back on an item afterwards.
 */
class InfiniteScrollHelper(
    @JvmField val recyclerView: RecyclerView,
    @JvmField val callback: FocusNavigable,
    @JvmField val trigger: LoadTrigger,
) {
    /** For an owner that only pages: [onLoadMore] asks for the next page. */
    constructor(recyclerView: RecyclerView, onLoadMore: () -> Unit, trigger: LoadTrigger) : this(
        recyclerView,
        object : FocusNavigable {
            override fun onLeftEdge() = false

            override fun onTopEdge() = false

            override fun onRightEdge() {}

            override fun canLoadMore() = true

            override fun loadMore() = onLoadMore()
        },
        trigger,
    )

    /** Listening to the list (between attach and detach). */
    @JvmField var armed = false

    /** The item that takes focus once it exists, or -1. */
    @JvmField var focusedIndex = -1

    /** Uptime of the last D-pad key on an item of the list. */
    @JvmField var lastUptime = 0L

    /** The adapter position of the item that last got a D-pad key. */
    @JvmField var lastPosition = -1

    /** Counts the focus restores posted after a detach; only the newest one acts. */
    @JvmField var loadToken = 0

    /** Counts the focus requests made by scrollTo; only the newest one may report back. */
    @JvmField var currentToken = 0

    /** A page asked for by Down on the last row has not arrived yet. */
    private var loading = false
    private var parkedFocusability: Int? = null
    private var observed: RecyclerView.Adapter<*>? = null
    private val childListener = ViewKeyBinder(this, 0)
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            observeAdapter()
            checkLoadMore()
        }
    }
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refresh()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
    }

    fun attach() {
        if (armed) return
        armed = true
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnChildAttachStateChangeListener(childListener)
        for (i in 0 until recyclerView.childCount) childListener.a(recyclerView.getChildAt(i))
        observeAdapter()
    }

    fun detach() {
        if (!armed) return
        armed = false
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.removeOnChildAttachStateChangeListener(childListener)
        for (i in 0 until recyclerView.childCount) recyclerView.getChildAt(i).setOnKeyListener(null)
        observed?.unregisterAdapterDataObserver(dataObserver)
        observed = null
        reset()
    }

    /** The owner's loading ended (or restarts): nothing is awaited any more. */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (!loading) {
            focusedIndex = -1
            unpark()
        }
    }

    /** The Kotlin callers' name for [setLoading]: false when a page load ended or restarts. */
    fun setEnabled(enabled: Boolean) = setLoading(enabled)

    /** The list starts over: pending focus and posted work are dropped. */
    fun reset() {
        setLoading(false)
        loadToken++
        currentToken++
    }

    /**
     * Items arrived or the owner finished placing focus: a focus waiting for the new items moves
     * there, and the next page is asked for if the end is near.
     */
    fun refresh() {
        if (!armed) return
        loading = false
        val count = itemCount()
        if (focusedIndex != -1 && count > 0) {
            recyclerView.post(ActionRunnable(5, this, minOf(focusedIndex, count - 1)))
        }
        recyclerView.post { checkLoadMore() }
    }

    /** Down on the last row: asks for the page that holds [target]; false when none may be asked. */
    fun askForMore(target: Int): Boolean {
        if (!armed || !trigger.condition() || !callback.canLoadMore()) return false
        focusedIndex = target
        loading = true
        callback.loadMore()
        return true
    }

    /** More items are on the way. */
    fun hasMore(): Boolean = armed && loading

    /**
     * Focuses [index] once the list has it; while a page is on the way it looks again every frame,
     * at most [retries] times, then it takes the last item.
     */
    fun scheduleLoad(index: Int, retries: Int, condition: Function0<*>) {
        if (!armed || condition.invoke() != true) {
            unpark()
            return
        }
        val count = itemCount()
        if (index >= count && retries > 0 && hasMore()) {
            recyclerView.postDelayed(DeferredRunnable(this, index, retries, condition), 16L)
            return
        }
        val target = minOf(index, count - 1)
        if (target >= 0) scrollTo(target, null, false) else unpark()
    }

    /** Focus went elsewhere while the list waited: nothing is restored. */
    fun reposition() {
        focusedIndex = -1
        unpark()
    }

    /** Lets the list itself hold focus until an item can take it. */
    fun applyFocus() {
        if (parkedFocusability == null) parkedFocusability = recyclerView.descendantFocusability
        recyclerView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        recyclerView.isFocusable = true
    }

    /** Puts focus back on the awaited item, or on the item that had it. */
    fun notifyFocus() {
        val target = if (focusedIndex != -1) focusedIndex else lastPosition
        scheduleLoad(maxOf(target, 0), 30, { trigger.condition() })
    }

    /** Remembers which item gets focus back: the awaited one if any, else the one that had it. */
    fun setPending(pending: Boolean) {
        if (!pending) focusedIndex = lastPosition
    }

    /** The focus request of scrollTo reached its item. */
    fun onTokenMatched() {
        focusedIndex = -1
        unpark()
    }

    /** Scrolls to [index] and focuses it; [onFocused] (default: onTokenMatched) runs once it has focus. */
    fun scrollTo(index: Int, onFocused: Function0<*>?, smooth: Boolean) {
        val token = ++currentToken
        unpark()
        FocusUtilsKt.requestFocusWithRetry(recyclerView, index, smooth, { trigger.condition() }, onFocused ?: DispatchLambda(0, this, token))
    }

    /** Columns of the list's grid (1 for a plain list). */
    fun spanCount(): Int = when (val lm = recyclerView.layoutManager) {
        is GridLayoutManager -> lm.spanCount
        is StaggeredGridLayoutManager -> lm.spanCount
        else -> 1
    }

    private fun itemCount(): Int = recyclerView.adapter?.itemCount ?: 0

    private fun checkLoadMore() {
        if (!armed || !recyclerView.isAttachedToWindow || !trigger.condition()) return
        val count = itemCount()
        var last = RecyclerView.NO_POSITION
        for (i in 0 until recyclerView.childCount) {
            last = maxOf(last, recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)))
        }
        if (count == 0 || last == RecyclerView.NO_POSITION) return
        if (last >= count - 1 - trigger.thresholdItems && callback.canLoadMore()) callback.loadMore()
    }

    private fun observeAdapter() {
        val adapter = recyclerView.adapter
        if (adapter === observed) return
        observed?.unregisterAdapterDataObserver(dataObserver)
        adapter?.registerAdapterDataObserver(dataObserver)
        observed = adapter
    }

    private fun unpark() {
        val saved = parkedFocusability ?: return
        parkedFocusability = null
        recyclerView.descendantFocusability = saved
    }

    companion object {
        /** A page asked for by Down on the last row is still awaited. */
        @JvmStatic
        fun isPending(helper: InfiniteScrollHelper): Boolean = helper.loading
    }
}
