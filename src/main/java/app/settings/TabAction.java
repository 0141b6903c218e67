package app.settings;

import app.playback.settings.CustomPageConfig;

/** One entry of the custom-page tab menu (上移/下移/删除): its label, the config it saves and the tab then focused. */
public final class TabAction {
    public final String label;
    public final CustomPageConfig config;
    public final String focusKey;

    public TabAction(String label, CustomPageConfig config, String focusKey) {
        this.label = label;
        this.config = config;
        this.focusKey = focusKey;
    }
}
