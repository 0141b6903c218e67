package app.updetail;

import java.util.HashSet;

/**
 * Paging state of one section row of the UP detail page: the next page to fetch, the video count
 * the server reported, the titles already shown (pages overlap the preview videos, so cards are
 * told apart by trimmed title), and whether a load runs or the last page was reached. adapter
 * receives the cards that a load adds to the row.
 */
public final class SectionRuntime {
    public final HashSet<String> seen = new HashSet<>();
    public Integer totalCount;
    public int page = 1;
    public boolean finished;
    public boolean loading;
    public final SectionCards adapter;

    public SectionRuntime(UpDetailSection section, SectionCards adapter) {
        this.adapter = adapter;
        this.totalCount = section.totalCount;
        for (Object card : section.videos) {
            String key = SectionCards.key(card);
            if (!key.isEmpty()) seen.add(key);
        }
        // A section whose preview already holds every video has nothing more to load.
        finished = totalCount != null && seen.size() >= totalCount;
    }
}
