package app.model;

import java.util.List;

/** A live parent area with its sub-areas. */
public final class LiveAreaGroup {
    public final int id;
    public final String title;
    public final List<AreaItem> areas;

    public LiveAreaGroup(int id, String title, List<AreaItem> areas) {
        this.id = id;
        this.title = title;
        this.areas = areas;
    }
}
