package app.player;

/**
 * An on-demand stream a VodSource carries: DashSource (separate video and audio), ListSource or
 * PlayerConfig (one progressive stream with its URL list).
 */
public interface Playable {
}
