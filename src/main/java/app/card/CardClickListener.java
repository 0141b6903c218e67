/*
 * Forwards a click on a card to the holder's onMoreClick callback. It passes the card, the
 * holder's current adapter position and the position captured when the listener was created.
 */
package app.card;

import android.view.View;

import blbl.cat3399.core.model.VideoCard;

import kotlin.jvm.internal.Intrinsics;

public final class CardClickListener implements View.OnClickListener {
    public final RecommendCardHolder holder;
    public final VideoCard item;
    public final int position;

    public CardClickListener(RecommendCardHolder holder, VideoCard videoCard, int position) {
        this.holder = holder;
        this.item = videoCard;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecommendCardHolder recommendCardHolder = holder;
        Intrinsics.checkNotNullParameter(recommendCardHolder, "this$0");
        VideoCard videoCard = item;
        Intrinsics.checkNotNullParameter(videoCard, "$item");
        // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is not
        // bound to an item. That value is mapped to null, and the click is then dropped.
        int b = recommendCardHolder.getBindingAdapterPosition();
        Integer num = b;
        if (b == -1) {
            num = null;
        }
        if (num != null) {
            recommendCardHolder.onMoreClick.invoke(videoCard, num, Integer.valueOf(position));
        }
    }
}
