/*
 * Holds the header row's views and the callbacks its buttons run. The click listeners are set
 * once, in the constructor. Each listener is a HeaderClickListener given this holder and a number,
 * so the callbacks are read from the holder's fields when a button is pressed, not bound per row.
 */
package app.card;

import androidx.recyclerview.widget.RecyclerView;

import app.player.layout.ScrollRowBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The header row of the video detail page: its views and what each of its buttons does
 * (HeaderClickListener sends the clicks here; onTagClick gets the region name).
 */
public final class VideoHeaderActions extends RecyclerView.ViewHolder {
    public final ScrollRowBinding binding;
    public final Function0 onPlayClick;
    public final Function0 onFavoriteClick;
    public final Function0 onShareClick;
    public final Function0 onWatchLaterClick;
    public final Function0 onMoreClick;
    public final Function0 onOwnerClick;
    public final Function0 onLikeClick;
    public final Function0 onCoinClick;
    /**
     * This callback takes one argument, unlike the other callbacks.
     */
    public final Function1 onTagClick;

    public VideoHeaderActions(ScrollRowBinding binding, Function0 onPlayClick, Function0 onFavoriteClick, Function0 onShareClick,
            Function0 onWatchLaterClick, Function0 onMoreClick, Function0 onOwnerClick, Function0 onLikeClick, Function0 onCoinClick,
            Function1 onTagClick) {
        super(binding.root);
        this.binding = binding;
        this.onPlayClick = onPlayClick;
        this.onFavoriteClick = onFavoriteClick;
        this.onShareClick = onShareClick;
        this.onWatchLaterClick = onWatchLaterClick;
        this.onMoreClick = onMoreClick;
        this.onOwnerClick = onOwnerClick;
        this.onLikeClick = onLikeClick;
        this.onCoinClick = onCoinClick;
        this.onTagClick = onTagClick;
        // The number, not the view, decides which action HeaderClickListener runs, so changing a
        // button's behaviour means changing its number.
        binding.play.setOnClickListener(new HeaderClickListener(this, 0));
        binding.favorite.setOnClickListener(new HeaderClickListener(this, 1));
        binding.watchLater.setOnClickListener(new HeaderClickListener(this, 3));
        binding.owner.setOnClickListener(new HeaderClickListener(this, 5));
        binding.tagView.setOnClickListener(new HeaderClickListener(this, 6));
        binding.like.setOnClickListener(new HeaderClickListener(this, 7));
        binding.coin.setOnClickListener(new HeaderClickListener(this, 8));
        binding.triple.setOnClickListener(new HeaderClickListener(this, 4));
    }
}
