package app.dynamic;

import androidx.fragment.app.Fragment;

import app.playback.settings.CustomPageTabConfig;

/** One tab of the custom page: its title and the list page (TabPageFactory) that its source shows. */
public final class CustomPageTab implements Refreshable {
    public final String title;
    public final String source;

    public CustomPageTab(String title, String source) {
        this.title = title;
        this.source = source;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** Tabs show text only. */
    @Override
    public Integer getIcon() {
        return null;
    }

    /** The source group the tab's source belongs to ("" for an unknown source). */
    @Override
    public String getSubtitle() {
        SourceOption option = CustomPageSources.find(source);
        if (option != null) {
            for (SourceGroup group : CustomPageSources.sources) {
                if (group.type.equals(option.group)) return group.title;
            }
        }
        return "";
    }

    public static CustomPageTab of(CustomPageTabConfig config) {
        return new CustomPageTab(TabLabels.titleOf(config), config.sourceType);
    }

    /** The page of this tab's source; an unknown source shows the recommend grid. */
    public Fragment createFragment() {
        TabPageFactory factory;
        switch (source == null ? "" : source.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "popular": factory = TabPageFactory.POPULAR_PAGE; break;
            case "dynamic": factory = TabPageFactory.NEW_PAGE; break;
            case "pgc_anime": factory = TabPageFactory.KIND_ONE; break;
            case "pgc_movie": factory = TabPageFactory.KIND_TWO; break;
            case "live_recommend": factory = TabPageFactory.RECOMMEND_FEED; break;
            case "live_following": factory = TabPageFactory.FOLLOWING_FEED; break;
            case "history": factory = TabPageFactory.HISTORY; break;
            case "fav": factory = TabPageFactory.FAVORITES; break;
            case "to_view": factory = TabPageFactory.TO_VIEW; break;
            case "like": factory = TabPageFactory.LIKE; break;
            case "bangumi": factory = TabPageFactory.BANGUMI; break;
            case "drama": factory = TabPageFactory.DRAMA; break;
            default: factory = TabPageFactory.RECOMMEND_PAGE; break;
        }
        return (Fragment) factory.c();
    }
}
