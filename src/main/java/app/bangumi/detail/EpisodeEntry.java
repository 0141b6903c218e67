/*
 * A value holder pairing an episode with a parsed number, a flag saying whether that number
 * exists, and the episode's original position. Its equals, hashCode and toString cover all four
 * fields, in the style of a Kotlin data class. FocusStateMapper kinds 2, 3 and 4 read !hasNumber,
 * number and originalIndex from it.
 */
package app.bangumi.detail;

import app.model.Episode;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeEntry {
    public final Episode episode;
    public final boolean hasNumber;
    public final double number;
    public final int originalIndex;

    public EpisodeEntry(Episode episode, boolean hasNumber, double number, int originalIndex) {
        this.episode = episode;
        this.hasNumber = hasNumber;
        this.number = number;
        this.originalIndex = originalIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpisodeEntry)) {
            return false;
        }
        EpisodeEntry episodeEntry = (EpisodeEntry) other;
        if (!Intrinsics.areEqual(this.episode, episodeEntry.episode)) {
            return false;
        }
        if (this.hasNumber != episodeEntry.hasNumber) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // This keeps equals consistent with the bit-based hash below.
        if (Double.compare(this.number, episodeEntry.number) == 0) {
            return this.originalIndex == episodeEntry.originalIndex;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hasNumberHash;
        int hashCode = this.episode.hashCode();
        if (this.hasNumber) {
            // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
            hasNumberHash = 1231;
        } else {
            hasNumberHash = 1237;
        }
        long bits = Double.doubleToLongBits(this.number);
        // Folds the 64-bit double into an int the way Double.hashCode does, then chains the fields
        // with the usual multiply-by-31 step.
        return ((((hashCode * 31) + hasNumberHash) * 31) + ((int) ((bits >>> 32) ^ bits))) * 31 + this.originalIndex;
    }

    @Override
    public final String toString() {
        return "Entry(episode=" + this.episode + ", hasNumber=" + this.hasNumber + ", number=" + this.number + ", originalIndex=" + this.originalIndex + ")";
    }
}
