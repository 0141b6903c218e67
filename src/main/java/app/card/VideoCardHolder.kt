/*
 * Sizes a card view once when its holder is created, then fills it from a VideoCard on each bind.
 * bindCard is static, so RecommendAdapter draws its cards with the same code.
 */
package app.card

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.layout.RecommendCardBinding
import app.util.CountFormatter
import blbl.cat3399.core.model.VideoCard
import image.ImageLoader

/** A video card of [FavItemAdapter]; [widthRes] and [marginRes] are optional dimen resources. */
class VideoCardHolder(
    @JvmField val binding: RecommendCardBinding,
    widthRes: Int?,
    marginRes: Int?,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        val res = binding.root.resources
        // A root without layout params gets full width and wrapped height before the optional
        // sizes are applied.
        val lp = binding.root.layoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The width is at least 1 px, so a zero dimen cannot collapse the card.
        widthRes?.let { lp.width = res.getDimensionPixelSize(it).coerceAtLeast(1) }
        // One dimen goes on all four sides, and only when the params support margins.
        marginRes?.let { m -> (lp as? ViewGroup.MarginLayoutParams)?.setMargins(res.getDimensionPixelSize(m), res.getDimensionPixelSize(m), res.getDimensionPixelSize(m), res.getDimensionPixelSize(m)) }
        binding.root.layoutParams = lp
    }

    fun bind(card: VideoCard) = bindCard(binding, card)

    companion object {
        /** Shows [card] in [binding]: cover, title, uploader, plays, duration and its labels. */
        @JvmStatic
        fun bindCard(binding: RecommendCardBinding, card: VideoCard) {
            binding.title.text = card.title
            binding.owner.text = card.ownerName
            ImageLoader.load(binding.cover, card.cover)
            label(binding.badgeStart, card.view?.let { "${CountFormatter.formatCount(it)}播放" })
            // Non-blank duration text wins; otherwise a durationSec above 0 is formatted;
            // otherwise the badge hides.
            label(binding.badgeEnd, card.durationText?.takeIf { it.isNotBlank() }
                ?: card.durationSec.takeIf { it > 0 }?.let { CountFormatter.formatDuration(it) })
            label(binding.overlayStart, card.indexLabel?.takeIf { it.isNotBlank() })
            label(binding.overlayEnd, if (card.isChargingArc) "充电专属" else null)
            binding.root.contentDescription = card.title
        }

        private fun label(view: android.widget.TextView, text: String?) {
            view.text = text.orEmpty()
            // Null or empty text hides the view, so callers turn blank values into null first.
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
