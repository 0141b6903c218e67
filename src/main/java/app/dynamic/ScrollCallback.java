package app.dynamic;

import app.player.layout.FavListBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Focus-retry condition of the dynamic feed: true while the fragment is resumed and still shows the binding it was made for. */
public final class ScrollCallback extends Lambda implements Function0 {
    public final DynamicFragment fragment;
    public final FavListBinding binding;
    public final int kind;

    public ScrollCallback(DynamicFragment fragment, FavListBinding binding, int kind) {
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
