package s0;

import android.content.Context;

import androidx.media3.exoplayer.RenderersFactory;

import com.google.common.base.Supplier;

/**
 * media3 {@code androidx.media3.exoplayer.ExoPlayer.Builder} under its short name, with the
 * settings the tree assigns as fields: f_2 = load control supplier, m = video change frame-rate
 * strategy, w = build called. The real builder is final, so this one holds the values and
 * {@link A_2} hands them to the player it builds.
 */
public final class n_2 {
    public final Context context;
    public final RenderersFactory renderersFactory;
    public Supplier f_2;
    public int m = androidx.media3.common.C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_ONLY_IF_SEAMLESS;
    public boolean w;

    public n_2(Context context, RenderersFactory renderersFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
    }
}
