package app.card;

import android.view.View;

import blbl.cat3399.core.model.VideoCard;

import kotlin.jvm.internal.Intrinsics;

/**
 * Closes the card's action overlay (the holder's closeOverlay with the bound card) when the view
 * loses focus. Gaining focus does nothing.
 */
public final class CardFocusListener implements View.OnFocusChangeListener {
    public final RecommendCardHolder holder;
    public final VideoCard item;

    public CardFocusListener(RecommendCardHolder holder, VideoCard item) {
        this.holder = holder;
        this.item = item;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        RecommendCardHolder recommendCardHolder = holder;
        Intrinsics.checkNotNullParameter(recommendCardHolder, "this$0");
        VideoCard videoCard = item;
        Intrinsics.checkNotNullParameter(videoCard, "$item");
        if (!z) {
            recommendCardHolder.closeOverlay.invoke(videoCard);
        }
    }
}
