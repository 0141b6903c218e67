/*
 * Wraps a deferred call that applies a subtitle padding fraction to a subtitle view, capturing the
 * activity, view and fraction at construction so the call can be posted and run later. Running it
 * checks that the activity and view are non-null, then delegates to
 * PlayerUtils.applySubtitlePaddingFraction.
 */
package app.player;

import androidx.media3.ui.SubtitleView;

import blbl.cat3399.feature.player.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SubtitlePaddingTask implements Runnable {
    public final PlayerActivity activity;
    public final SubtitleView subtitleView;
    public final float fraction;

    public SubtitlePaddingTask(PlayerActivity playerActivity, SubtitleView subtitleView, float f) {
        this.activity = playerActivity;
        this.subtitleView = subtitleView;
        this.fraction = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerActivity playerActivity = this.activity;
        Intrinsics.checkNotNullParameter(playerActivity, "$this_applySubtitlePaddingFraction");
        SubtitleView subtitleView = this.subtitleView;
        Intrinsics.checkNotNullParameter(subtitleView, "$subtitleView");
        PlayerUtils.applySubtitlePaddingFraction(playerActivity, subtitleView, this.fraction);
    }
}
