/*
 * Holds the pixel measurements for laying out the list panel: the panel and tab-row margins, the
 * tab-row padding, metrics for the three tab labels, the body's margins, corner radius and
 * elevation, the content and recycler padding, and the empty-state text. Instances are immutable
 * values built from Margins, Insets and TextViewMetrics. Equality and hashing go field by field.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

public final class ListPanelMetrics {

    public final Margins panelMargins;

    public final Margins tabRowMargins;

    public final Insets tabRowPadding;

    public final TextViewMetrics tabPage;

    public final TextViewMetrics tabParts;

    public final TextViewMetrics tabRecommend;

    public final Margins bodyMargins;

    public final float bodyRadiusPx;

    public final float bodyElevationPx;

    public final Insets contentPadding;

    public final Insets recyclerPadding;

    public final TextViewMetrics emptyView;

    /**
     * Arguments follow the field declaration order. hashCode dereferences every object field, so
     * all object arguments are expected to be non-null.
     */
    public ListPanelMetrics(Margins margins, Margins margins2, Insets insets, TextViewMetrics textViewMetrics, TextViewMetrics textViewMetrics2, TextViewMetrics textViewMetrics3, Margins margins3, float f, float f2, Insets insets2, Insets insets3, TextViewMetrics textViewMetrics4) {
        super();
        panelMargins = margins;
        tabRowMargins = margins2;
        tabRowPadding = insets;
        tabPage = textViewMetrics;
        tabParts = textViewMetrics2;
        tabRecommend = textViewMetrics3;
        bodyMargins = margins3;
        bodyRadiusPx = f;
        bodyElevationPx = f2;
        contentPadding = insets2;
        recyclerPadding = insets3;
        emptyView = textViewMetrics4;
    }

    /**
     * The text begins with "ListPanelBaseMetrics" rather than this class's name, so search logs
     * for that prefix.
     */
    public String toString() {
        return new StringBuilder().append("ListPanelBaseMetrics(panelMargins=").append(panelMargins).append(", tabRowMargins=").append(tabRowMargins).append(", tabRowPadding=").append(tabRowPadding).append(", tabPage=").append(tabPage).append(", tabParts=").append(tabParts).append(", tabRecommend=").append(tabRecommend).append(", bodyMargins=").append(bodyMargins).append(", bodyRadiusPx=").append(bodyRadiusPx).append(", bodyElevationPx=").append(bodyElevationPx).append(", contentPadding=").append(contentPadding).append(", recyclerPadding=").append(recyclerPadding).append(", emptyView=").append(emptyView).append(")").toString();
    }

    /**
     * Chains all twelve field hashes with the usual multiply-by-31 step in declaration order, so
     * instances that are equal give equal hashes. The float fields use Float.hashCode, which works
     * on their bit pattern.
     */
    public int hashCode() {
        int _result = panelMargins.hashCode();
        _result = 31 * _result + tabRowMargins.hashCode();
        _result = 31 * _result + tabRowPadding.hashCode();
        _result = 31 * _result + tabPage.hashCode();
        _result = 31 * _result + tabParts.hashCode();
        _result = 31 * _result + tabRecommend.hashCode();
        _result = 31 * _result + bodyMargins.hashCode();
        _result = 31 * _result + Float.hashCode(bodyRadiusPx);
        _result = 31 * _result + Float.hashCode(bodyElevationPx);
        _result = 31 * _result + contentPadding.hashCode();
        _result = 31 * _result + recyclerPadding.hashCode();
        return 31 * _result + emptyView.hashCode();
    }

    /**
     * Floats are compared with Float.compare rather than ==, so NaN equals NaN while 0.0f and
     * -0.0f differ, which matches Float.hashCode. Object fields go through Intrinsics.areEqual,
     * which treats two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListPanelMetrics)) {
            return false;
        }
        ListPanelMetrics other = (ListPanelMetrics) obj;
        return Intrinsics.areEqual(panelMargins, other.panelMargins) && Intrinsics.areEqual(tabRowMargins, other.tabRowMargins) && Intrinsics.areEqual(tabRowPadding, other.tabRowPadding) && Intrinsics.areEqual(tabPage, other.tabPage) && Intrinsics.areEqual(tabParts, other.tabParts) && Intrinsics.areEqual(tabRecommend, other.tabRecommend) && Intrinsics.areEqual(bodyMargins, other.bodyMargins) && Float.compare(bodyRadiusPx, other.bodyRadiusPx) == 0 && Float.compare(bodyElevationPx, other.bodyElevationPx) == 0 && Intrinsics.areEqual(contentPadding, other.contentPadding) && Intrinsics.areEqual(recyclerPadding, other.recyclerPadding) && Intrinsics.areEqual(emptyView, other.emptyView);
    }
}
