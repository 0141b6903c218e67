package app.model;

import java.util.List;

/** A titled group of a season's episodes besides the main list (previews, extras). */
public final class EpisodeSection {
    public final String title;
    public final List<Episode> episodes;

    public EpisodeSection(String title, List<Episode> episodes) {
        this.title = title;
        this.episodes = episodes;
    }
}
