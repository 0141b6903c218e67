/*
 * No-argument function objects that load one drawable from the app resources and tint it. Id 0
 * gives the highLikeColor variant that DanmakuRenderer uses; any other id gives the
 * TextRenderer.iconTintColor variant. invoke returns null when the drawable cannot be loaded.
 */
package danmaku.cache;

import android.graphics.drawable.Drawable;
import blbl.cat3399.BlblApp;
import kotlin.jvm.functions.Function0;
import runtime.FloatUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IconProvider extends Lambda implements Function0 {
    /**
     * tintedIcon has id 0 and takes the highLikeColor branch in invoke; plainIcon has id 1 and
     * takes the default branch.
     */
    public static final IconProvider tintedIcon = new IconProvider(0);
    public static final IconProvider plainIcon = new IconProvider(1);
    public final int $id;

    public IconProvider(int n) {
        // super(0) declares the arity: invoke takes no arguments.
        super(0);
        this.$id = n;
    }

    // Both variants load the same drawable; only the tint color differs.
    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0: {
                BlblApp blblApp = BlblApp.instance;
                Drawable drawable = null;
                // BlblApp.instance must be set before invoke runs. If it is still null, this
                // throws an uninitialized-property exception instead of returning null.
                if (blblApp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                Drawable loaded = androidx.appcompat.content.res.AppCompatResources.getDrawable(blblApp, 2131230959);
                if (loaded != null) {
                    // mutate() gives this drawable its own state, so setting the tint does not
                    // change other drawables loaded from the same resource.
                    Drawable mutated = loaded.mutate();
                    if (mutated != null) {
                        FloatUtils.setTint(FloatUtils.wrapDrawable(mutated), DanmakuRenderer.highLikeColor);
                        drawable = mutated;
                    }
                }
                return drawable;
            }
            default: {
                BlblApp blblApp = BlblApp.instance;
                Drawable drawable = null;
                if (blblApp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                Drawable drawable2 = androidx.appcompat.content.res.AppCompatResources.getDrawable(blblApp, 2131230959);
                if (drawable2 != null) {
                    Drawable mutated = drawable2.mutate();
                    if (mutated != null) {
                        FloatUtils.setTint(FloatUtils.wrapDrawable(mutated), TextRenderer.iconTintColor);
                        drawable = mutated;
                    }
                }
                return drawable;
            }
        }
    }
}
