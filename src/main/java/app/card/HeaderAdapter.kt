/*
 * Builds the detail page's single header row. onCreateViewHolder inflates the row, attaches two
 * horizontal card lists and wires the buttons to the page's action objects. onBindViewHolder then
 * copies the activity's current fields into the views: title, description, cover, owner, region,
 * tags, parts, season and stats. The last bound holder is kept so that focusHeader and
 * refreshStats can reach the views without a rebind, while refreshHeader rebinds the whole row.
 * Adding to watch later runs in the activity's lifecycle scope.
 */
package app.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.ApiService
import app.feed.BiliApiException
import app.focus.ToastUtils
import app.player.layout.ScrollRowBinding
import blbl.cat3399.R
import blbl.cat3399.feature.video.VideoDetailActivity
import image.ImageLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The single header row of the video detail page over the related videos. Its buttons run
 * VideoDetailActions (play 3, favourite 8, triple 6 as the row's "more" action, uploader 4, like 5,
 * coin 7), the region button VideoDetailLinkActions kind 2, a tag kind 3, a part CardClickActions 0 and
 * a season video CardClickActions 1. The description toggles its collapsed state, the season title
 * the season's order.
 */
class HeaderAdapter(private val activity: VideoDetailActivity) : RecyclerView.Adapter<VideoHeaderActions>() {
    /**
     * This stays null until the first bind; until then focusHeader returns false and refreshStats
     * does nothing.
     */
    private var bound: VideoHeaderActions? = null
    /**
     * Both card adapters are created once per header adapter, so a rebind only swaps their items
     * through replaceItems.
     */
    private val parts = FavItemAdapter(CardClickActions(activity, 0), null, null, null, R.dimen.detail_row_card_width)
    private val season = FavItemAdapter(CardClickActions(activity, 1), null, null, null, R.dimen.detail_row_card_width)

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHeaderActions {
        val binding = ScrollRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.primaryRecycler.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        binding.primaryRecycler.adapter = parts
        binding.secondaryRecycler.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        binding.secondaryRecycler.adapter = season
        binding.desc.setOnClickListener { VideoDetailActions(activity, 2).invoke() }
        binding.seasonTitle.setOnClickListener { VideoDetailActions(activity, 1).invoke() }
        // The arguments are positional and must follow the order of VideoHeaderActions'
        // constructor; the fifth one adds the video to watch later.
        return VideoHeaderActions(
            binding,
            VideoDetailActions(activity, 3),
            VideoDetailActions(activity, 8),
            {},
            { addToWatchLater() },
            VideoDetailActions(activity, 6),
            VideoDetailActions(activity, 4),
            VideoDetailActions(activity, 5),
            VideoDetailActions(activity, 7),
            VideoDetailLinkActions(activity, 2),
        )
    }

    override fun onBindViewHolder(holder: VideoHeaderActions, position: Int) {
        bound = holder
        val b = holder.binding
        b.title.text = activity.currentTitle
        b.desc.text = activity.videoDesc
        // A blank description is hidden and cannot take focus, so the remote's focus cannot land
        // on an empty view.
        b.desc.visibility = if (activity.videoDesc.isBlank()) View.GONE else View.VISIBLE
        b.desc.maxLines = if (activity.collapsed) 3 else Int.MAX_VALUE
        b.desc.isFocusable = activity.videoDesc.isNotBlank()
        ImageLoader.load(b.cover, activity.coverUrl)
        b.owner.text = activity.ownerName ?: "UP 主"
        b.tagView.text = activity.typeName ?: "分区"
        // The view's tag keeps the raw region name, which stays null when the region is unknown
        // even though the text shows the fallback label.
        b.tagView.tag = activity.typeName
        bindTags(b)
        // Parts are shown only when there are two or more pages; with one page the list is
        // emptied, so cards from an earlier bind do not remain.
        val multiPart = activity.pageCards.size > 1
        b.partsTitle.visibility = if (multiPart) View.VISIBLE else View.GONE
        b.primaryRecycler.visibility = b.partsTitle.visibility
        parts.replaceItems(if (multiPart) activity.pageCards else emptyList())
        val hasSeason = activity.seasonCards.isNotEmpty()
        // In descending order the title gets the reversed marker, and the cards come from
        // asReversed, which is a reversed view of the same list.
        b.seasonTitle.text = (activity.seasonTitle ?: "合集") + if (activity.sortAscending) "" else "（倒序）"
        b.seasonTitle.isFocusable = hasSeason
        b.seasonTitle.visibility = if (hasSeason) View.VISIBLE else View.GONE
        b.secondaryRecycler.visibility = b.seasonTitle.visibility
        season.replaceItems(if (activity.sortAscending) activity.seasonCards else activity.seasonCards.asReversed())
        // The scroll runnables are posted, so they run after this bind returns and the new items
        // are in place.
        b.primaryRecycler.post(ScrollToStartRunnable(holder, 0))
        activity.seasonIndex?.let { index ->
            val shown = if (activity.sortAscending) index else activity.seasonCards.size - 1 - index
            b.secondaryRecycler.post(ScrollToOffsetRunnable(holder, shown, 0))
        }
        bindStats(b)
    }

    private fun bindTags(b: ScrollRowBinding) {
        // Each bind rebuilds the tag row, so the old tag views are removed first.
        b.tags.removeAllViews()
        val onTag = VideoDetailLinkActions(activity, 3)
        for (tag in activity.tags) {
            val view = TextView(b.tags.context, null, 0, R.style.DetailButton)
            view.text = "#" + tag.name
            view.isFocusable = true
            view.isClickable = true
            view.setOnClickListener { onTag.invoke(tag) }
            // Each tag takes the play button's height, or wraps its content when that button has
            // no layout params. It also gets a 10dp right margin scaled by density, so density 2.0
            // gives 20px.
            val height = b.play.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
            lp.rightMargin = (b.root.resources.displayMetrics.density * 10).toInt()
            b.tags.addView(view, lp)
        }
    }

    private fun bindStats(b: ScrollRowBinding) {
        b.stats.text = activity.statsText.orEmpty()
        b.like.isActivated = activity.isLiked
        b.like.text = if (activity.isLiked) "已点赞" else "点赞"
        b.coin.isActivated = activity.coinCount > 0
        // With coinCount 2 the button shows "已投币 2"; a count of zero or less shows the plain
        // label.
        b.coin.text = if (activity.coinCount > 0) "已投币 ${activity.coinCount}" else "投币"
        b.favorite.isActivated = activity.isFavorited
        b.favorite.text = if (activity.isFavorited) "已收藏" else "收藏"
    }

    fun focusHeader(): Boolean = bound?.binding?.play?.requestFocus() ?: false

    /**
     * Position 0 is the only item, so this rebinds the whole header.
     */
    fun refreshHeader() = notifyItemChanged(0)

    fun refreshStats() {
        bound?.let { bindStats(it.binding) }
    }

    private fun addToWatchLater() {
        val bvid = activity.currentBvid.trim()
        // A blank bvid ends the action silently; without a logged-in session only a toast is
        // shown.
        if (bvid.isEmpty()) return
        if (!app.net.api.AppSession.cookies.hasSession()) {
            ToastUtils.showShortToast(activity, "请先登录后再添加稍后再看")
            return
        }
        activity.lifecycleScope.launch {
            try {
                ApiService.fetchSpaceAccInfo(bvid)
                // The success toast appears only when fetchSpaceAccInfo returns without throwing.
                ToastUtils.showShortToast(activity, "已添加到稍后再看")
            } catch (t: Throwable) {
                // Cancellation is rethrown so the coroutine still ends with its scope. Other
                // failures show the API message if it is not blank, else the exception message,
                // else a generic failure text.
                if (t is CancellationException) throw t
                ToastUtils.showShortToast(activity, (t as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() } ?: t.message ?: "操作失败")
            }
        }
    }
}
