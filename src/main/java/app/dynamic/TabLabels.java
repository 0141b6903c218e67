package app.dynamic;

import app.playback.settings.CustomPageTabConfig;

/** The title of a custom-page tab (the tab menu's title). */
public final class TabLabels {
    private TabLabels() {
    }

    public static String titleOf(CustomPageTabConfig tab) {
        return CustomPageSources.label(tab);
    }
}
