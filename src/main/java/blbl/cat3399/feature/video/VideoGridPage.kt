package blbl.cat3399.feature.video

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.card.FavItemAdapter
import app.focus.InfiniteScrollHelper
import app.focus.LoadTrigger
import app.net.api.AppSession
import app.player.layout.ActivityTagDetailBinding

/*
 * What the region page and the tag page share: one grid of video cards under pull-to-refresh.
 */

/**
 * Shows [b] with [adapter] in its grid: Back closes the page, a pull runs [refresh] and scrolling
 * near the end runs [loadMore]. Returns the attached scroll pager.
 */
fun AppCompatActivity.showVideoGrid(b: ActivityTagDetailBinding, adapter: FavItemAdapter, refresh: () -> Unit, loadMore: () -> Unit): InfiniteScrollHelper {
    setContentView(b.root)
    b.backButton.setOnClickListener { finish() }
    b.recycler.layoutManager = GridLayoutManager(this, videoGridColumns())
    b.recycler.adapter = adapter
    b.swipeRefresh.setOnRefreshListener { refresh() }
    return InfiniteScrollHelper(b.recycler, { loadMore() }, LoadTrigger(12, { !isFinishing }, true)).apply { attach() }
}

/** Puts the focus on the grid's first card when nothing has it. */
fun Activity.focusFirstCard(b: ActivityTagDetailBinding, adapter: FavItemAdapter) {
    if (currentFocus == null && adapter.itemCount > 0) {
        b.recycler.post { b.recycler.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
    }
}

/** The grid's columns: the saved count (1 to 6), else 4, 3 or 2 by the screen's width in dp. */
private fun Activity.videoGridColumns(): Int {
    val saved = AppSession.prefs.getGridSpan()
    if (saved > 0) return saved.coerceIn(1, 6)
    val dp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
    return if (dp >= 1100f) 4 else if (dp >= 800f) 3 else 2
}
