package app.player2;

/** What a MediaPlayer is asked to play: a VodSource or a LiveSource. */
public interface MediaRequest {
}
