/*
 * Three lane-spacing presets, each with a lowercase label and a factor relative to Standard's 1.0:
 * Sparse 1.25 and Dense 0.85.
 */
package danmaku.cache;

import shared.MergedCompanion;

public enum LaneDensity {
    Sparse("sparse", 1.25f),
    Standard("standard", 1.0f),
    Dense("dense", 0.85f);

    public static final MergedCompanion Companion = new MergedCompanion(16);
    public final String label;
    public final float densityFactor;

    private LaneDensity(String label, float densityFactor) {
        this.label = label;
        this.densityFactor = densityFactor;
    }
}
