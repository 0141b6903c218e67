package app.settings;

/** What a dialog callback holds to reach the settings list (PlayerMatchTask refreshes a row through it). */
public interface SettingsHost {
    SettingsRenderer getController();
}
