/*
 * One-argument callback for GridListFragment's card actions. Kind 0 opens the given card. Any
 * other kind takes an item's stable key and asks Preconditions to put focus back on that item in
 * the fragment's RecyclerView, passing a guard that reports whether the fragment still has a view
 * and is resumed.
 */
package app.bangumi.detail;

import androidx.recyclerview.widget.RecyclerView;
import app.card.FavItemAdapter;
import app.card.Preconditions;
import app.player.layout.FavListBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import blbl.cat3399.core.model.VideoCard;
import ui.TextStyles;

public final class LikeClickHandler extends Lambda implements Function1 {
    public final int kind;
    public final GridListFragment fragment;

    public LikeClickHandler(GridListFragment gridListFragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = gridListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                VideoCard videoCard = (VideoCard) obj;
                Intrinsics.checkNotNullParameter(videoCard, "card");
                TextStyles.openCard(this.fragment, videoCard);
                return Unit.INSTANCE;
            default:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "stableKey");
                GridListFragment gridListFragment2 = this.fragment;
                // With the view destroyed, binding is null and the restore is skipped; Unit is
                // returned either way.
                FavListBinding favListBinding = gridListFragment2.binding;
                if (favListBinding != null) {
                    RecyclerView recyclerView = favListBinding.recycler;
                    if (recyclerView != null) {
                        FavItemAdapter favItemAdapter = gridListFragment2.adapter;
                        if (favItemAdapter != null) {
                            // LikePageStateSupplier kind 1 returns TRUE only while the binding
                            // exists and the fragment is resumed, giving the restore a guard it
                            // can evaluate when it runs.
                            Preconditions.restoreFocusByStableKey(recyclerView, favItemAdapter, str, new LikePageStateSupplier(gridListFragment2, 1));
                        } else {
                            // A binding without an adapter throws an uninitialized-property
                            // exception naming "adapter".
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
