package app.focus;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A context whose display density was scaled by the UI scale. It keeps the unscaled context it
 * came from, so a later scale starts again from there instead of stacking.
 */
public final class DensityContextWrapper extends ContextWrapper {
    public final Context originalContext;
    public final float scale;

    public DensityContextWrapper(Context base, Context originalContext, float scale) {
        super(base);
        this.originalContext = originalContext;
        this.scale = scale;
    }
}
