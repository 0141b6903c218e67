package app.model;

/** A season (series or film) in a season list: the user's follows, search results, recommends. */
public final class SeasonItem {
    public final long seasonId;
    /** The season type name, e.g. series or film. */
    public final String tag;
    public final String title;
    public final String cover;
    /** The season's badge. */
    public final String primaryName;
    /** The badge of its newest episode. */
    public final String secondaryName;
    /** The user's progress as text, e.g. "看到第3话". */
    public final String latestEpisode;
    public final Integer totalCount;
    /** Index of the last watched episode. */
    public final Integer progressIndex;
    public final Long lastEpId;
    /** Index of the newest episode of a running season. */
    public final Integer updatedCount;
    public final Boolean finished;

    public SeasonItem(long seasonId, String tag, String title, String cover, String primaryName, String secondaryName,
            String latestEpisode, Integer totalCount, Integer progressIndex, Long lastEpId, Integer updatedCount, Boolean finished) {
        this.seasonId = seasonId;
        this.tag = tag;
        this.title = title;
        this.cover = cover;
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
        this.latestEpisode = latestEpisode;
        this.totalCount = totalCount;
        this.progressIndex = progressIndex;
        this.lastEpId = lastEpId;
        this.updatedCount = updatedCount;
        this.finished = finished;
    }
}
