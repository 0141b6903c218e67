package app.bangumi.detail;

import app.player.layout.FavListBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Whether a focus move posted for the followed-seasons grid may still act: the grid still has the
 * view it was posted for and is resumed.
 */
public final class PagingScrollTask extends Lambda implements Function0 {
    public final TypedListFragment fragment;
    public final FavListBinding binding;
    public final int kind;

    public PagingScrollTask(TypedListFragment fragment, FavListBinding binding, int kind) {
        super(0);
        this.fragment = fragment;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return fragment.binding == binding && fragment.isResumed();
    }
}
