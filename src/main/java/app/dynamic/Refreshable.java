package app.dynamic;

/**
 * What a list of the custom page's tabs shows for one entry (TabPropertyMapper's TITLE, ICON and
 * SUBTITLE read it): its title, its icon (a drawable id, or null) and a line under the title.
 * Not app.focus.Refreshable, the page that reloads.
 */
public interface Refreshable {
    String getTitle();

    Integer getIcon();

    String getSubtitle();
}
