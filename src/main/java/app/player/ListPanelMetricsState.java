/*
 * Pairs a ListPanelMetrics with a nullable Float that starts out null.
 */
package app.player;

public final class ListPanelMetricsState {

    public final ListPanelMetrics metrics;

    public Float cachedValue;

    public ListPanelMetricsState(ListPanelMetrics metrics) {
        this.metrics = metrics;
        cachedValue = null;
    }
}
