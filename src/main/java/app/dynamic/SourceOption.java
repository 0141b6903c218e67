package app.dynamic;

import app.playback.settings.CustomPageTabConfig;

/**
 * One source of CustomPageSources: the tab it adds ({@link #tab}, with {@code source} as its
 * sourceType), its place in the lists and whether it needs a signed-in user.
 */
public final class SourceOption extends RecommendAdapter {
    public final String group;
    public final int sortIndex;
    public final boolean needsLogin;

    public SourceOption(String group, String source, String label, int sortIndex, boolean needsLogin) {
        super(source, label);
        this.group = group;
        this.sortIndex = sortIndex;
        this.needsLogin = needsLogin;
    }

    public CustomPageTabConfig tab() {
        return new CustomPageTabConfig(source);
    }
}
