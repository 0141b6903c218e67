package blbl.cat3399.feature.my

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bangumi.detail.ActivityValueProvider
import app.player.layout.HeaderBinding
import app.textfield.ClickHandler
import core.TextStyles
import image.ImageLoader
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * The season detail page's header (one row): cover, title, progress line, and the buttons: back
 * (ClickHandler kind 6), continue watching, follow / unfollow and the two episode orders
 * (ActivityValueProvider kinds 8, 3, 6, 7). Not app.card.HeaderAdapter (the video page's header).
 */
class HeaderAdapter(private val activity: BangumiDetailActivity) : RecyclerView.Adapter<HeaderViewHolder>() {
    /** The bound header row, while there is one. */
    @JvmField var holderRef: Reference<HeaderViewHolder>? = null
    /** The header view that last had focus, to give it back after a list refresh. */
    private var lastFocus: Reference<View>? = null

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val b = HeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
        b.backButton.setOnClickListener(ClickHandler(activity, 6))
        b.continueButton.setOnClickListener { ActivityValueProvider(activity, 8).invoke() }
        b.followButton.setOnClickListener { ActivityValueProvider(activity, 3).invoke() }
        b.mainOrderButton.setOnClickListener { ActivityValueProvider(activity, 6).invoke() }
        b.extraOrderButton.setOnClickListener { ActivityValueProvider(activity, 7).invoke() }
        for (v in listOf(b.backButton, b.continueButton, b.followButton, b.mainOrderButton, b.extraOrderButton)) {
            v.setOnFocusChangeListener { view, has -> if (has) lastFocus = WeakReference(view) }
        }
        return HeaderViewHolder(b)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holderRef = WeakReference(holder)
        val b = holder.binding
        val a = activity
        b.title.text = a.seasonTitle
        b.info.text = a.progressText()
        ImageLoader.load(b.cover, TextStyles.normalizeSeasonCoverUrl(a.seasonCover))
        val word = if (a.isDrama()) "追剧" else "追番"
        b.followButton.text = if (a.following == true) "已$word" else word
        b.followButton.visibility = if (a.following == null) View.GONE else View.VISIBLE
        b.mainOrderButton.text = if (a.episodeOrderReversed) "倒序" else "正序"
        b.extraOrderButton.text = if (a.extraOrderReversed) "其他：倒序" else "其他：正序"
        b.extraOrderButton.visibility = if (a.extraEpisodes.isEmpty()) View.GONE else View.VISIBLE
    }

    fun refreshHeader() = notifyItemChanged(0)

    /** Gives focus back to the header button that had it (else the continue button). */
    fun restoreFocus() {
        val holder = holderRef?.get() ?: return
        val last = lastFocus?.get()
        if (last == null || last.visibility != View.VISIBLE || !last.requestFocus()) holder.binding.continueButton.requestFocus()
    }
}
