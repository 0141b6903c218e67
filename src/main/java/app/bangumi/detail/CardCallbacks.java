/*
 * A one-argument callback bound to a VideoListFragment; its kind picks the action. Kind 0 takes a
 * VideoCard and opens it. Any other kind takes the stable key of a removed item and asks
 * Preconditions to put focus back into the fragment's recycler. VideoListFragment passes both
 * kinds to its ActionSession.
 */
package app.bangumi.detail;

import androidx.recyclerview.widget.RecyclerView;

import app.card.FavItemAdapter;
import app.card.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import blbl.cat3399.core.model.VideoCard;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.TextStyles;
import app.player.layout.FavListBinding;

public final class CardCallbacks extends Lambda implements Function1 {
    public final int kind;
    public final VideoListFragment owner;

    public CardCallbacks(VideoListFragment videoListFragment, int kind) {
        super(1);
        this.kind = kind;
        this.owner = videoListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                VideoCard videoCard = (VideoCard) obj;
                Intrinsics.checkNotNullParameter(videoCard, "card");
                TextStyles.openCard(this.owner, videoCard);
                return Unit.INSTANCE;
            default:
                // In this branch the argument is the removed item's stable key, not a card.
                String stableKey = (String) obj;
                Intrinsics.checkNotNullParameter(stableKey, "stableKey");
                VideoListFragment videoListFragment = this.owner;
                FavListBinding binding = videoListFragment.binding;
                // Once the view is destroyed and binding is null, this branch does nothing and
                // still returns Unit.
                if (binding != null) {
                    RecyclerView recycler = binding.recycler;
                    if (recycler != null) {
                        FavItemAdapter adapter = videoListFragment.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The HasContentCheck of kind 1 lets the focus restore confirm that the
                        // fragment still has its view and is resumed.
                        Preconditions.restoreFocusAfterRemoval(recycler, adapter, stableKey, new HasContentCheck(videoListFragment, 1));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
