/*
 * The two styles a SegmentMark can carry.
 */
package app.player;

public enum SegmentStyle {
    SKIP,
    POI
}
