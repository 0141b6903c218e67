/*
 * Long-click handler shared by two kinds of rows. kind 0 is a comment item and any other value is
 * a recommend card. target and item are cast according to kind.
 */
package app.player;

import android.view.View;

import app.card.RecommendCardHolder;
import blbl.cat3399.core.model.VideoCard;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public LongClickHandler(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.functions.Function1 onLongClick = (kotlin.jvm.functions.Function1) this.target;
                C3.j.g(onLongClick, "$onLongClick");
                CommentItem item = (CommentItem) this.item;
                C3.j.g(item, "$item");
                // The callback's Boolean result decides whether the long click is consumed.
                return ((Boolean) onLongClick.invoke(item)).booleanValue();
            default:
                RecommendCardHolder this$0 = (RecommendCardHolder) this.target;
                C3.j.g(this$0, "this$0");
                VideoCard card = (VideoCard) this.item;
                C3.j.g(card, "$item");
                // -1 is RecyclerView's NO_POSITION, seen when the holder is no longer bound. In
                // that case the click is not consumed and the overlay action is not called.
                int position = this$0.getBindingAdapterPosition();
                Integer currentPosition = position;
                if (position == -1) {
                    currentPosition = null;
                }
                return currentPosition != null
                    ? ((Boolean) this$0.onOverlayAction.invoke(card, currentPosition)).booleanValue()
                    : false;
        }
    }
}
