package app.ui.actions;

/** Marks the main screen (MainActivity) as the host whose content-back action the search page calls. */
public interface NavigationHost {
}
