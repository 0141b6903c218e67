package app.player.layout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A page binding whose content is one list (the feed pages' FavListBinding): the name some
 * callers give the page binding when they only need its list.
 */
public abstract class RecyclerPageBinding {
    public final RecyclerView recycler;

    protected RecyclerPageBinding(RecyclerView recycler) {
        this.recycler = recycler;
    }
}
