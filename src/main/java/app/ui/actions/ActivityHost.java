package app.ui.actions;

/** Marks the main screen (MainActivity) as the host that a home page hands the sidebar focus to. */
public interface ActivityHost {
}
