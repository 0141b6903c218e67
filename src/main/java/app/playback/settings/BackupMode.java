/*
 * Backup scope: configuration alone, or configuration plus stored credentials.
 */
package app.playback.settings;

public enum BackupMode {
    CONFIG_ONLY, CONFIG_WITH_CREDENTIALS;
}
