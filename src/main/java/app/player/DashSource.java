package app.player;

import java.util.List;

/**
 * A DASH pair: the video and the audio stream are fetched separately and merged by the player.
 * videoHeaders / audioHeaders are each stream's URL list (its base URL, then the backup URLs) that
 * the data source fails over along.
 */
public final class DashSource implements Playable {
    public final String videoUrl;
    public final String audioUrl;
    public final List<String> videoHeaders;
    public final List<String> audioHeaders;
    /** What the play URL tells of each stream (null when unknown); the ijk engine's manifest names it. */
    public final DashTrackInfo videoTrack;
    public final DashTrackInfo audioTrack;

    public DashSource(String videoUrl, String audioUrl, List<String> videoHeaders, List<String> audioHeaders) {
        this(videoUrl, audioUrl, videoHeaders, audioHeaders, null, null);
    }

    public DashSource(String videoUrl, String audioUrl, List<String> videoHeaders, List<String> audioHeaders, DashTrackInfo videoTrack, DashTrackInfo audioTrack) {
        this.videoUrl = videoUrl;
        this.audioUrl = audioUrl;
        this.videoHeaders = videoHeaders;
        this.audioHeaders = audioHeaders;
        this.videoTrack = videoTrack;
        this.audioTrack = audioTrack;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DashSource)) return o == this;
        DashSource other = (DashSource) o;
        return videoUrl.equals(other.videoUrl) && audioUrl.equals(other.audioUrl)
                && videoHeaders.equals(other.videoHeaders) && audioHeaders.equals(other.audioHeaders);
    }

    @Override
    public int hashCode() {
        return ((videoUrl.hashCode() * 31 + audioUrl.hashCode()) * 31 + videoHeaders.hashCode()) * 31 + audioHeaders.hashCode();
    }

    @Override
    public String toString() {
        return "Dash(videoUrl=" + videoUrl + ", audioUrl=" + audioUrl + ")";
    }
}
