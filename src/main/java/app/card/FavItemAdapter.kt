package app.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.layout.ActionSession
import app.player.layout.RecommendCardBinding
import app.ui.popup.DialogUtils
import blbl.cat3399.core.model.VideoCard

/**
 * The grid adapter of video cards (region, tag, dynamic, detail and list pages). [onItemClick] gets
 * (card, position); [onItemLongClick] (card, position) returns true when it handled the press,
 * else the [actionSession]'s actions are offered in a list. [marginRes] and [widthRes] are optional
 * dimen resources of each card; the last two values are not used by the cards. Java callers give
 * all seven values and a mask of those that take their default.
 */
class FavItemAdapter(
    private val onItemClick: Function2<VideoCard, Int, *>? = null,
    private val onItemLongClick: Function2<VideoCard, Int, *>? = null,
    private val actionSession: ActionSession? = null,
    private val marginRes: Int? = null,
    private val widthRes: Int? = null,
    private val unused5: Any? = null,
    private val unused6: Any? = null,
) : RecyclerView.Adapter<VideoCardHolder>() {
    constructor(
        onItemClick: Function2<VideoCard, Int, *>?,
        onItemLongClick: Function2<VideoCard, Int, *>?,
        actionSession: ActionSession?,
        marginRes: Int?,
        widthRes: Int?,
        unused5: Any?,
        unused6: Any?,
        @Suppress("UNUSED_PARAMETER") defaultsMask: Int,
    ) : this(onItemClick, onItemLongClick, actionSession, marginRes, widthRes, unused5, unused6)

    @JvmField val items: MutableList<VideoCard> = ArrayList()

    /** Where the last removed card was (for the focus that follows it). */
    @JvmField var lastRemovedIndex: Int = -1

    init {
        setHasStableIds(true)
        actionSession?.onRemoved = { key -> removeByStableKey(key) }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].stableKey().hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCardHolder {
        val binding = RecommendCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoCardHolder(binding, widthRes, marginRes)
    }

    override fun onBindViewHolder(holder: VideoCardHolder, position: Int) {
        val card = items[position]
        holder.bind(card)
        val root = holder.binding.root
        root.setOnClickListener { view -> positionOf(holder)?.let { onItemClick?.invoke(items[it], it) } }
        root.setOnLongClickListener { view -> positionOf(holder)?.let { longPress(view, items[it], it) } ?: false }
    }

    private fun positionOf(holder: RecyclerView.ViewHolder): Int? =
        holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION && it < items.size }

    private fun longPress(view: View, card: VideoCard, position: Int): Boolean {
        if (onItemLongClick?.invoke(card, position) == true) return true
        val session = actionSession ?: return false
        val actions = session.actionsFor(card)
        DialogUtils.showChoiceDialog(view.context, card.title, actions.map { it.label }, 0, null, null, { index: Int, _: String ->
            session.perform(card, position, actions[index])
        }, 0)
        return true
    }

    fun replaceItems(list: List<VideoCard>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Adds a further page (a row that is given its new cards only). */
    fun appendItems(list: List<VideoCard>) {
        if (list.isEmpty()) return
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun indexOfStableKey(stableKey: String): Int = items.indexOfFirst { it.stableKey() == stableKey }

    fun removeByStableKey(stableKey: String) {
        val index = indexOfStableKey(stableKey)
        if (index < 0) return
        items.removeAt(index)
        lastRemovedIndex = index
        notifyItemRemoved(index)
    }
}
