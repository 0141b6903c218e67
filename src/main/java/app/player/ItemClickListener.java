/*
 * Forwards a card click to a callback with the card and its position, preferring the holder's live
 * adapter position.
 */
package app.player;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import blbl.cat3399.core.model.VideoCard;

public final class ItemClickListener implements View.OnClickListener {
    public final CardViewHolder $holder;
    public final int $position;
    public final Function2<VideoCard, Integer, Unit> $onClick;
    public final VideoCard $item;

    public ItemClickListener(CardViewHolder $holder, int $position, Function2<VideoCard, Integer, Unit> function2, VideoCard $item) {
        this.$holder = $holder;
        this.$position = $position;
        this.$onClick = function2;
        this.$item = $item;
    }

    @Override
    public final void onClick(View it) {
        int pos = this.$holder.getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION. Example: a card bound at 3 that has since moved to 5
        // reports 5; once the holder has no binding adapter position, it reports the bound 3.
        Integer current = pos != -1 ? Integer.valueOf(pos) : null;
        Function2<VideoCard, Integer, Unit> function2 = this.$onClick;
        VideoCard videoCard = this.$item;
        function2.invoke(videoCard, Integer.valueOf(current != null ? current.intValue() : this.$position));
    }
}
