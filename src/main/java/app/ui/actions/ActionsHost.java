package app.ui.actions;

/** Marks the main screen (MainActivity) as the host whose back action a category page calls. */
public interface ActionsHost {
}
