package app.download;

/** What a running download reports: ConnectingState, then DownloadProgress values. */
public abstract class DownloadState {
}
