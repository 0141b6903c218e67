package app.bitmap;

/**
 * Listener of a single-choice list (settings' NavAdapter in its choice mode): it gets the chosen
 * position. LiveAreaDetailFragment's choice mode is one.
 */
public interface ThemeSelectCallback extends B3.l_2 {
}
