/*
 * Describes an on-demand item by its playable, plus an optional subtitle and an optional duration.
 * Equality and hashing cover all three fields, and a null subtitle or duration is allowed in both.
 */
package app.player2;

import androidx.media3.common.MediaItem;
import app.player.Playable;

/**
 * An on-demand item with an optional subtitle and an optional known duration.
 */

public final class VodSource implements MediaRequest {

    public final Playable playable;

    /** Optional subtitle; null when there is none. */
    public final MediaItem.SubtitleConfiguration subtitle;

    /** Duration in milliseconds, or null when unknown. */
    public final Long durationMs;

    public VodSource(Playable playable, MediaItem.SubtitleConfiguration subtitle, Long durationMs) {
        C3.j.g(playable, "playable");
        this.playable = playable;
        this.subtitle = subtitle;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof VodSource))
            return false;
        VodSource other = (VodSource) o;
        // Any one of the three fields differing makes the two objects unequal.
        if (!C3.j.c(this.playable, other.playable)) {
            return false;
        }
        if (!C3.j.c(this.subtitle, other.subtitle)) {
            return false;
        }
        if (!C3.j.c(this.durationMs, other.durationMs)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This folds the fields as (playable·31 + subtitle)·31 + duration, where a null subtitle
        // or duration contributes 0.
        int hashCode = this.playable.hashCode() * 31;
        MediaItem.SubtitleConfiguration subtitle = this.subtitle;
        int hashCode2 = (hashCode + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
        Long l = this.durationMs;
        return hashCode2 + (l != null ? l.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Vod(playable=" + this.playable + ", subtitle=" + this.subtitle + ", durationMs=" + this.durationMs
                + ")";
    }
}
