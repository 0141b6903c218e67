package app.focus;

import android.content.res.Resources;

/**
 * Scales pixel sizes (text sizes, margins, paddings) by a UI scale factor. Each result is kept at
 * least the given minimum.
 */
public final class TextScaler {
    public final Resources resources;
    public final float scale;

    public TextScaler(Resources resources, float scale) {
        this.resources = resources;
        this.scale = scale;
    }

    public float scaleTextSize(float px, float min) {
        return Math.max(px * scale, min);
    }

    public int scaleInt(int px, int min) {
        return Math.max(Math.round(px * scale), min);
    }
}
