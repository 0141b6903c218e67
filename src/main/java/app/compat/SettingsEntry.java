package app.compat;

/** A list owner that says whether its content is settled (no page load is running). */
public interface SettingsEntry {
    boolean isLocked();
}
