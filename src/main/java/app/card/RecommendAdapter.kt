/*
 * Shows a grid of video cards from items, keyed throughout by each card's stable key. selectedKey
 * marks the single card whose action overlay is drawn, and removals reported by the action session
 * are matched by that key. Binding draws the card, rebuilds its overlay and wires click,
 * long-press, focus and key listeners that look up the holder's current position when they fire.
 * Changes to the selection show only after refreshSelection or clearSelection rebinds the row.
 */
package app.card

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionHandler
import app.focus.FocusUtilsKt
import app.player.layout.ActionSession
import app.player.layout.RecommendCardBinding
import blbl.cat3399.R
import blbl.cat3399.core.model.VideoCard

/**
 * The adapter of the video grids (recommend, popular, region feeds). A click runs [onCardAction]
 * (card, position); a focused card reports [onCardFocus]. A long press does what the long-press
 * setting says (CardLongClickReference): by default it opens an overlay of the [actionSession]'s
 * actions on the card, where left/right choose, Enter runs and Back closes (the card's keys go to
 * FocusUtilsKt.handleDpadKey through the CardActionRequest in its tag).
 */
class RecommendAdapter(
    @JvmField val onCardAction: (VideoCard, Int) -> Unit,
    @JvmField val onCardFocus: (VideoCard, Int) -> Unit,
    @JvmField val actionSession: ActionSession?,
) : RecyclerView.Adapter<RecommendCardHolder>() {
    @JvmField val items: MutableList<VideoCard> = ArrayList()

    /** Key of the card whose action overlay is open, and the chosen action. */
    @JvmField var selectedKey: String? = null
    /**
     * This is an index into the session's action list for the selected card; submit leaves it as
     * it is, and clearSelection resets it to 0.
     */
    @JvmField var selectedIndex: Int = 0

    /** Long press of a grid without a card session. */
    @JvmField var longClickHandler: Function2<VideoCard, Int, Boolean>? = null

    /** The card callbacks and focus hooks under the names CardEventHandler and OnFocusGainedListener use. */
    @JvmField val onClick: (VideoCard, Int) -> Unit = onCardAction
    /**
     * The Boolean from longClickHandler is dropped, and with no handler set, calling this does
     * nothing.
     */
    @JvmField var onLongClick: (VideoCard, Int) -> Unit = { card, position -> longClickHandler?.invoke(card, position) }
    @JvmField var lastFocusKey: String? = null
    @JvmField var focusTop: (() -> Unit)? = null
    @JvmField var focusBottom: (() -> Unit)? = null
    @JvmField var onCardsChanged: (() -> Unit)? = null

    init {
        // Ids come from getItemId, so a card present in two submitted lists keeps the same row id.
        setHasStableIds(true)
        // A removal callback already on the session is chained rather than replaced: the card
        // leaves this grid first, then the earlier callback runs with the same key.
        actionSession?.onRemoved?.let { listChanged ->
            actionSession.onRemoved = { key ->
                removeByKey(key)
                listChanged(key)
            }
        } ?: actionSession?.let { it.onRemoved = { key -> removeByKey(key) } }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The id is the key's String hashCode widened to Long, so it does not depend on the card's
     * position.
     */
    override fun getItemId(position: Int): Long = keyFor(items[position]).hashCode().toLong()

    fun keyFor(card: VideoCard): String = card.stableKey()

    companion object {
        @JvmStatic fun keyOf(card: VideoCard): String = card.stableKey()
    }

    /**
     * The whole list is replaced and the selection dropped, so no overlay carries over.
     */
    fun submit(list: List<VideoCard>) {
        items.clear()
        items.addAll(list)
        selectedKey = null
        notifyDataSetChanged()
    }

    fun append(list: List<VideoCard>) {
        // An empty list returns before notifying; otherwise, for example, 20 items plus 10
        // notifies an insert of 10 at 20 and leaves bound rows alone.
        if (list.isEmpty()) return
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * Returns null without a session or when card is not the selected one; otherwise it returns
     * the session's actions for card with selectedIndex marked.
     */
    fun findActionOverlay(card: VideoCard, position: Int): ActionOverlayUi? {
        val session = actionSession ?: return null
        if (selectedKey != keyFor(card)) return null
        return ActionOverlayUi(selectedIndex, session.actionsFor(card))
    }

    fun clearSelection() {
        val old = selectedKey ?: return
        selectedKey = null
        selectedIndex = 0
        refreshSelection(old)
    }

    fun refreshSelection(key: String) {
        val index = items.indexOfFirst { keyFor(it) == key }
        if (index >= 0) notifyItemChanged(index)
    }

    private fun removeByKey(key: String) {
        val index = items.indexOfFirst { keyFor(it) == key }
        if (index < 0) return
        // The selection is cleared with its card, so re-adding that card later does not reopen its
        // overlay.
        if (selectedKey == key) selectedKey = null
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendCardHolder {
        val binding = RecommendCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecommendCardHolder(
            binding, null, null,
            CardActionReference(this, 0), CardLongClickReference(this, 0), CardActionReference(this, 1),
            ActionHandler(this, 0), ActionHandler(this, 1), ActionHandler(this, 2),
        )
    }

    override fun onBindViewHolder(holder: RecommendCardHolder, position: Int) {
        val card = items[position]
        VideoCardHolder.bindCard(holder.binding, card)
        bindOverlay(holder, card)
        val root = holder.binding.root
        // The position is read when the click happens, so a moved card reports its current index,
        // and a holder without a valid position ignores the click.
        root.setOnClickListener { at(holder)?.let { holder.onTagClick.invoke(items[it], it, true) } }
        root.setOnLongClickListener(app.player.LongClickHandler(1, holder, card))
        val focusLost = CardFocusListener(holder, card)
        // Gaining focus stores lastFocusKey before onCardFocus runs; losing focus goes to the
        // CardFocusListener made for this bind.
        root.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) at(holder)?.let { lastFocusKey = keyFor(card); onCardFocus(card, it) } else focusLost.onFocusChange(view, false)
        }
        // The request holds the overlay as it was at bind time, so the tag follows a selection
        // change only after a rebind.
        root.setTag(R.id.tag_card_focus_router, CardActionRequest(holder, card, findActionOverlay(card, position)))
        root.setOnKeyListener { view, keyCode, event -> FocusUtilsKt.handleDpadKey(view, keyCode, event) }
    }

    /**
     * Returns null for NO_POSITION or an index past items, for example a click that arrives after
     * the list shrank.
     */
    private fun at(holder: RecyclerView.ViewHolder): Int? =
        holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION && it < items.size }

    private fun bindOverlay(holder: RecommendCardHolder, card: VideoCard) {
        val box = holder.binding.actions
        // Holders are recycled, so the action views of an earlier bind are removed each time.
        box.removeAllViews()
        val overlay = findActionOverlay(card, holder.bindingAdapterPosition)
        if (overlay == null) {
            box.visibility = View.GONE
            return
        }
        box.visibility = View.VISIBLE
        overlay.actions.forEachIndexed { index, action ->
            val item = TextView(box.context)
            item.text = action.toString()
            item.setTextColor(Color.WHITE)
            item.setPadding(16, 6, 16, 6)
            if (index == overlay.selectedIndex) item.setBackgroundColor(com.google.android.material.color.MaterialColors.getColor(item, blbl.cat3399.R.attr.colorAccent))
            item.setOnClickListener(CardClickListener(holder, card, index))
            box.addView(item)
        }
    }
}
