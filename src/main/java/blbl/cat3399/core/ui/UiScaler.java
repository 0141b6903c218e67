package blbl.cat3399.core.ui;

import android.content.res.Resources;

/**
 * Scales panel sizes by the user's UI scale (the preference uiScale, kept within 0.7 to 1.4):
 * the player's side panels size their views through it (app.player.UiScalerFunction).
 */
public final class UiScaler {
    public final Resources resources;
    public final float scale;

    public UiScaler(Resources resources, float uiScale) {
        this.resources = resources;
        this.scale = Float.isNaN(uiScale) || uiScale <= 0f ? 1f : Math.max(0.7f, Math.min(1.4f, uiScale));
    }

    /** [px] scaled and rounded, at least [minPx]. */
    public int scaleDimension(int px, int minPx) {
        return Math.max(minPx, Math.round(px * scale));
    }

    /** [px] scaled, unrounded. */
    public static float scalePx(UiScaler scaler, int px) {
        return px * scaler.scale;
    }
}
