/*
 * Kinds of tab a LiveTab carries: recommend, following and area.
 */
package app.live.ui;

public enum TabKind {
    RECOMMEND,
    FOLLOWING,
    AREA
}
