package nav;

/** Marks the main screen (MainActivity) as the host whose sidebar a tabbed section hands focus back to. */
public interface SidebarHost {
}
