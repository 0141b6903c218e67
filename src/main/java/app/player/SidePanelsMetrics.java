/*
 * An immutable value holding pixel measurements for two side panels. The settings panel has a
 * width, margins, corner radius, elevation, and container and recycler padding. The comments panel
 * has the same set plus content margins, three sort-label text metrics, a second recycler padding
 * for threads, and a hint. Equality and hashing cover all eighteen fields, so instances built from
 * the same inputs compare equal and can serve as map keys.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

public final class SidePanelsMetrics {

    public final int settingsPanelWidthPx;

    public final Margins settingsPanelMargins;

    /**
     * The radius and elevation fields are pixel floats. equals compares them with Float.compare,
     * so NaN equals NaN but 0.0f and -0.0f differ.
     */
    public final float settingsPanelCornerRadiusPx;

    public final float settingsPanelElevationPx;

    public final Insets settingsContainerPadding;

    public final Insets settingsRecyclerPadding;

    public final int commentsPanelWidthPx;

    public final Margins commentsPanelMargins;

    public final float commentsPanelCornerRadiusPx;

    public final float commentsPanelElevationPx;

    public final Insets commentsContainerPadding;

    /**
     * Content margins use Margins, while the other comment-panel spacings use Insets.
     */
    public final Margins commentsContentMargins;

    public final TextViewMetrics commentSortLabel;

    public final TextViewMetrics commentSortHot;

    public final TextViewMetrics commentSortNew;

    public final Insets commentsRecyclerPadding;

    /**
     * A padding for the thread recycler, kept separately from commentsRecyclerPadding.
     */
    public final Insets commentsThreadRecyclerPadding;

    public final TextViewMetrics commentsHint;

    /**
     * Arguments follow field order: six settings values, then twelve comment values. Neighbouring
     * arguments often share a type, so swaps compile silently; for example, f and f2 are radius
     * then elevation. hashCode dereferences every object argument, so none may be null.
     */
    public SidePanelsMetrics(int i, Margins margins, float f, float f2, Insets insets, Insets insets2, int i2, Margins margins2, float f3, float f4, Insets insets3, Margins margins3, TextViewMetrics textViewMetrics, TextViewMetrics textViewMetrics2, TextViewMetrics textViewMetrics3, Insets insets4, Insets insets5, TextViewMetrics textViewMetrics4) {
        super();
        settingsPanelWidthPx = i;
        settingsPanelMargins = margins;
        settingsPanelCornerRadiusPx = f;
        settingsPanelElevationPx = f2;
        settingsContainerPadding = insets;
        settingsRecyclerPadding = insets2;
        commentsPanelWidthPx = i2;
        commentsPanelMargins = margins2;
        commentsPanelCornerRadiusPx = f3;
        commentsPanelElevationPx = f4;
        commentsContainerPadding = insets3;
        commentsContentMargins = margins3;
        commentSortLabel = textViewMetrics;
        commentSortHot = textViewMetrics2;
        commentSortNew = textViewMetrics3;
        commentsRecyclerPadding = insets4;
        commentsThreadRecyclerPadding = insets5;
        commentsHint = textViewMetrics4;
    }

    /**
     * The text begins with "SidePanelsBaseMetrics" rather than this class's name.
     */
    public String toString() {
        return new StringBuilder().append("SidePanelsBaseMetrics(settingsPanelWidthPx=").append(settingsPanelWidthPx).append(", settingsPanelMargins=").append(settingsPanelMargins).append(", settingsPanelCornerRadiusPx=").append(settingsPanelCornerRadiusPx).append(", settingsPanelElevationPx=").append(settingsPanelElevationPx).append(", settingsContainerPadding=").append(settingsContainerPadding).append(", settingsRecyclerPadding=").append(settingsRecyclerPadding).append(", commentsPanelWidthPx=").append(commentsPanelWidthPx).append(", commentsPanelMargins=").append(commentsPanelMargins).append(", commentsPanelCornerRadiusPx=").append(commentsPanelCornerRadiusPx).append(", commentsPanelElevationPx=").append(commentsPanelElevationPx).append(", commentsContainerPadding=").append(commentsContainerPadding).append(", commentsContentMargins=").append(commentsContentMargins).append(", commentSortLabel=").append(commentSortLabel).append(", commentSortHot=").append(commentSortHot).append(", commentSortNew=").append(commentSortNew).append(", commentsRecyclerPadding=").append(commentsRecyclerPadding).append(", commentsThreadRecyclerPadding=").append(commentsThreadRecyclerPadding).append(", commentsHint=").append(commentsHint).append(")").toString();
    }

    /**
     * Chains all eighteen field hashes with the multiply-by-31 step in declaration order. Ints use
     * Integer.hashCode and floats use Float.hashCode, which keeps hashing consistent with equals.
     */
    public int hashCode() {
        int _result = Integer.hashCode(settingsPanelWidthPx);
        _result = 31 * _result + settingsPanelMargins.hashCode();
        _result = 31 * _result + Float.hashCode(settingsPanelCornerRadiusPx);
        _result = 31 * _result + Float.hashCode(settingsPanelElevationPx);
        _result = 31 * _result + settingsContainerPadding.hashCode();
        _result = 31 * _result + settingsRecyclerPadding.hashCode();
        _result = 31 * _result + Integer.hashCode(commentsPanelWidthPx);
        _result = 31 * _result + commentsPanelMargins.hashCode();
        _result = 31 * _result + Float.hashCode(commentsPanelCornerRadiusPx);
        _result = 31 * _result + Float.hashCode(commentsPanelElevationPx);
        _result = 31 * _result + commentsContainerPadding.hashCode();
        _result = 31 * _result + commentsContentMargins.hashCode();
        _result = 31 * _result + commentSortLabel.hashCode();
        _result = 31 * _result + commentSortHot.hashCode();
        _result = 31 * _result + commentSortNew.hashCode();
        _result = 31 * _result + commentsRecyclerPadding.hashCode();
        _result = 31 * _result + commentsThreadRecyclerPadding.hashCode();
        return 31 * _result + commentsHint.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SidePanelsMetrics)) {
            return false;
        }
        SidePanelsMetrics other = (SidePanelsMetrics) obj;
        // Short-circuits on the first mismatch, starting with the settings width. Object fields go
        // through Intrinsics.areEqual, which treats two nulls as equal.
        return settingsPanelWidthPx == other.settingsPanelWidthPx && Intrinsics.areEqual(settingsPanelMargins, other.settingsPanelMargins) && Float.compare(settingsPanelCornerRadiusPx, other.settingsPanelCornerRadiusPx) == 0 && Float.compare(settingsPanelElevationPx, other.settingsPanelElevationPx) == 0 && Intrinsics.areEqual(settingsContainerPadding, other.settingsContainerPadding) && Intrinsics.areEqual(settingsRecyclerPadding, other.settingsRecyclerPadding) && commentsPanelWidthPx == other.commentsPanelWidthPx && Intrinsics.areEqual(commentsPanelMargins, other.commentsPanelMargins) && Float.compare(commentsPanelCornerRadiusPx, other.commentsPanelCornerRadiusPx) == 0 && Float.compare(commentsPanelElevationPx, other.commentsPanelElevationPx) == 0 && Intrinsics.areEqual(commentsContainerPadding, other.commentsContainerPadding) && Intrinsics.areEqual(commentsContentMargins, other.commentsContentMargins) && Intrinsics.areEqual(commentSortLabel, other.commentSortLabel) && Intrinsics.areEqual(commentSortHot, other.commentSortHot) && Intrinsics.areEqual(commentSortNew, other.commentSortNew) && Intrinsics.areEqual(commentsRecyclerPadding, other.commentsRecyclerPadding) && Intrinsics.areEqual(commentsThreadRecyclerPadding, other.commentsThreadRecyclerPadding) && Intrinsics.areEqual(commentsHint, other.commentsHint);
    }
}
