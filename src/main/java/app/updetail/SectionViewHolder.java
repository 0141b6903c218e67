/*
 * Holds one section: a title and a horizontal RecyclerView of video cards driven by a
 * FavItemAdapter. The constructor sets up the row and attaches a KeyListenerBinder, so each
 * attached card gets D-pad handling. That handling reads currentSection, onUpEdge and
 * onRequestLoadMore from this holder. Through ScrollRunnable, it calls focusPosition to move focus
 * to a given index once the row has laid it out.
 */
package app.updetail;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.FavItemAdapter;
import app.focus.DispatchLambda;
import blbl.cat3399.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import media.source.UpSectionBinding;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final UpSectionBinding binding;
    public final Function3 onVideoClick;
    public final Function2 onRequestLoadMore;
    public final Function0 onUpEdge;
    public final FavItemAdapter videoAdapter;
    public UpDetailSection currentSection;
    /** Attempts to focus a row item before giving up (FocusRetryRunnable counts them). */
    public static final int FOCUS_RETRY_LIMIT = 30;


    public SectionViewHolder(UpSectionBinding binding, Function3 onVideoClick, Function2 onRequestLoadMore, Function0 onUpEdge) {
        super((ConstraintLayout) binding.root);
        // onUpEdge is not checked and may be null; the UP handler tests it before calling.
        Intrinsics.checkNotNullParameter(onVideoClick, "onVideoClick");
        Intrinsics.checkNotNullParameter(onRequestLoadMore, "onRequestLoadMore");
        this.binding = binding;
        this.onVideoClick = onVideoClick;
        this.onRequestLoadMore = onRequestLoadMore;
        this.onUpEdge = onUpEdge;

        this.videoAdapter = new FavItemAdapter(new ActionLambda(this, 1),
                null,null, Integer.valueOf(R.dimen.card_spacing_md), Integer.valueOf(R.dimen.up_row_card_width), null, null, 100);

        ((ConstraintLayout) binding.root).getContext();
        RecyclerView videoRecycler = (RecyclerView) binding.recyclerVideos;
        videoRecycler.setLayoutManager(new LinearLayoutManager(videoRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, appended or replaced cards appear at once instead of animating.
        videoRecycler.setItemAnimator(null);
        videoRecycler.setAdapter(this.videoAdapter);
        videoRecycler.addOnChildAttachStateChangeListener(new KeyListenerBinder(videoRecycler,this));

    }

    public final void focusPosition(final int position, final int attempts) {
        final RecyclerView recyclerView = (RecyclerView) this.binding.recyclerVideos;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerVideos");
        // The same DispatchLambda serves as the continue check and as the action a
        // DeferredRunnable gets for a retry. attempts starts at whatever the caller passes, which
        // is 0 from ScrollRunnable.
        DispatchLambda shouldContinue = new DispatchLambda(2, this, recyclerView);
        // Posting makes the first attempt run after the current event, such as the key press that
        // asked for it, has finished.
        recyclerView.post(new FocusRetryRunnable(shouldContinue,recyclerView,position,attempts,shouldContinue,this));
    }

}
