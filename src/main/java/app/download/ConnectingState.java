package app.download;

/** The request is sent and no byte has arrived yet. */
public final class ConnectingState extends DownloadState {
    public static final ConnectingState INSTANCE = new ConnectingState();

    private ConnectingState() {
    }

    @Override
    public String toString() {
        return "Connecting";
    }
}
