/*
 * Pairs a SidePanelsMetrics with a nullable Float that starts out null.
 */
package app.player;

public final class SidePanelsMetricsState {

    public final SidePanelsMetrics metrics;

    public Float cachedValue;

    public SidePanelsMetricsState(SidePanelsMetrics metrics) {
        this.metrics = metrics;
        cachedValue = null;
    }
}
