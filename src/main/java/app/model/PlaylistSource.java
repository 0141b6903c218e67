package app.model;

import java.util.List;

/** A season as a playlist: its main episodes and the extra sections. */
public final class PlaylistSource {
    public final long seasonId;
    public final List<Episode> episodes;
    public final List<EpisodeSection> sections;

    public PlaylistSource(long seasonId, List<Episode> episodes, List<EpisodeSection> sections) {
        this.seasonId = seasonId;
        this.episodes = episodes;
        this.sections = sections;
    }
}
