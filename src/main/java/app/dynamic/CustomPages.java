package app.dynamic;

import java.util.ArrayList;
import java.util.List;

import app.playback.settings.CustomPageConfig;
import app.playback.settings.CustomPageTabConfig;

/** Which tabs of the custom page can show now. */
public final class CustomPages {
    private CustomPages() {
    }

    /** The tabs of known sources, less those that need a login when nobody is signed in. */
    public static List<CustomPageTabConfig> visiblePages(CustomPageConfig config, boolean loggedIn) {
        List<CustomPageTabConfig> out = new ArrayList<>();
        for (Object item : config.tabs) {
            CustomPageTabConfig tab = (CustomPageTabConfig) item;
            SourceOption option = CustomPageSources.find(tab.sourceType);
            if (option != null && (loggedIn || !option.needsLogin)) out.add(tab);
        }
        return out;
    }
}
