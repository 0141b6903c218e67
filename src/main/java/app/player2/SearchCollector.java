package app.player2;

/**
 * A state of the native-library install that DownloadStatusReporter (kind 0) shows:
 * DownloadStarted, DownloadingState or ExtractingState.
 */
public abstract class SearchCollector {
}
