package app.card;

import app.player.layout.FavListBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Focus-retry condition of the video grid: true while the fragment is resumed and still shows the binding it was made for. */
public final class GridScrollCallback extends Lambda implements Function0 {
    public final VideoGridFragment fragment;
    public final FavListBinding binding;
    public final int kind;

    public GridScrollCallback(VideoGridFragment fragment, FavListBinding binding, int kind) {
        super(0);
        this.fragment = fragment;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return fragment.currentBinding() == binding && fragment.isResumed();
    }
}
