package app.dynamic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.playback.settings.CustomPageConfig;
import app.playback.settings.CustomPageTabConfig;

/**
 * The sources the custom page ("自定义页") can show as tabs, in groups. A tab is stored as
 * CustomPageTabConfig(source); the source keys are those of the pages TabPageFactory builds.
 */
public class CustomPageSources {
    public static final List<SourceGroup> sources = Arrays.asList(
            new SourceGroup("video", "视频", true, 0),
            new SourceGroup("dynamic", "动态", true, 1),
            new SourceGroup("pgc", "番剧影视", true, 2),
            new SourceGroup("live", "直播", true, 3),
            new SourceGroup("mine", "我的", false, 4));

    public static final List<SourceOption> options = Arrays.asList(
            new SourceOption("video", "recommend", "推荐", 0, false),
            new SourceOption("video", "popular", "热门", 1, false),
            new SourceOption("dynamic", "dynamic", "动态", 2, true),
            new SourceOption("pgc", "pgc_anime", "番剧", 3, false),
            new SourceOption("pgc", "pgc_movie", "影视", 4, false),
            new SourceOption("live", "live_recommend", "直播推荐", 5, false),
            new SourceOption("live", "live_following", "关注的直播", 6, true),
            new SourceOption("mine", "history", "历史记录", 7, true),
            new SourceOption("mine", "fav", "收藏夹", 8, true),
            new SourceOption("mine", "to_view", "稍后再看", 9, true),
            new SourceOption("mine", "like", "点赞的视频", 10, true),
            new SourceOption("mine", "bangumi", "追番", 11, true),
            new SourceOption("mine", "drama", "追剧", 12, true));

    /** The source a tab shows, or null for a source this build doesn't know. */
    public static SourceOption find(String source) {
        for (SourceOption option : options) {
            if (option.source.equalsIgnoreCase(source == null ? "" : source.trim())) return option;
        }
        return null;
    }

    /** The sources of group {@code type} that can still be added: not on the page yet and, signed out, not needing a login. */
    public static List<SourceOption> available(String type, CustomPageConfig config, boolean loggedIn) {
        List<SourceOption> out = new ArrayList<>();
        for (SourceOption option : options) {
            if (!option.group.equals(type) || (option.needsLogin && !loggedIn)) continue;
            boolean present = false;
            for (Object tab : config.tabs) {
                if (((CustomPageTabConfig) tab).toKey().equals(option.tab().toKey())) present = true;
            }
            if (!present) out.add(option);
        }
        return out;
    }

    /** The tab's label; an unknown source shows its key. */
    public static String label(CustomPageTabConfig tab) {
        SourceOption option = find(tab.sourceType);
        return option != null ? option.label : tab.toKey();
    }
}
