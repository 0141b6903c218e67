/*
 * One-argument callback for RegionDetailActivity. Kind 0 ends a refresh, kind 1 passes a card to
 * the activity's applyVideoSizeSettings, and any other kind restores list focus to an item by its
 * stable key. invoke casts the argument to the type that each action expects.
 */
package app.card;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.core.model.VideoCard;
import app.player.layout.ActivityTagDetailBinding;

import blbl.cat3399.feature.video.RegionDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegionDetailActions extends Lambda implements Function1 {
    public final int kind;
    public final RegionDetailActivity activity;

    public RegionDetailActions(RegionDetailActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return onLoadFinished((Boolean) obj);
            case 1:
                return openCard((VideoCard) obj);
            default:
                return restoreFocus((String) obj);
        }
    }

    public final Unit onLoadFinished(boolean loaded) {
        // The loaded flag is not consulted, so isRefreshing is cleared whatever value is passed.
        this.activity.isRefreshing = false;
        return Unit.INSTANCE;
    }

    public final Unit openCard(VideoCard card) {
        Intrinsics.checkNotNullParameter(card, "card");
        RegionDetailActivity.applyVideoSizeSettings(this.activity, card);
        return Unit.INSTANCE;
    }

    /**
     * Both the activity's binding and its adapter must be initialised. If either is missing, an
     * uninitialised-property exception is thrown.
     */
    public final Unit restoreFocus(String stableKey) {
        Intrinsics.checkNotNullParameter(stableKey, "stableKey");
        ActivityTagDetailBinding activityTagDetailBinding = this.activity.binding;
        FavItemAdapter favItemAdapter = null;
        if (activityTagDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityTagDetailBinding = null;
        }
        RecyclerView recycler = activityTagDetailBinding.recycler;
        Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
        FavItemAdapter favItemAdapter2 = this.activity.adapter;
        if (favItemAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            favItemAdapter = favItemAdapter2;
        }
        // A kind-2 RegionDetailStateProvider is passed along. It reports whether the activity is
        // still neither finishing nor destroyed.
        Preconditions.restoreFocusByStableKey(recycler, favItemAdapter, stableKey, new RegionDetailStateProvider(this.activity, 2));
        return Unit.INSTANCE;
    }
}
