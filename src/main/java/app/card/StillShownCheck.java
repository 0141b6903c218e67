package app.card;

import androidx.fragment.app.Fragment;
import app.player.layout.FavListBinding;
import java.util.function.Supplier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Whether a focus move posted for a grid may still act: the fragment still shows the binding it
 * was posted for and is resumed.
 */
public class StillShownCheck extends Lambda implements Function0 {
    private final Fragment fragment;
    private final Supplier<FavListBinding> shown;
    private final FavListBinding binding;

    /** {@code shown} gives the binding the fragment shows at the time. */
    public StillShownCheck(Fragment fragment, Supplier<FavListBinding> shown, FavListBinding binding) {
        super(0);
        this.fragment = fragment;
        this.shown = shown;
        this.binding = binding;
    }

    @Override
    public Object invoke() {
        return shown.get() == binding && fragment.isResumed();
    }
}
