package app.live.ui;

import app.player2.HlsDebugInfo;

/** Told about each HLS media playlist the live player loads (for the stats overlay). */
public interface TrackListener {
    void onHlsInfo(HlsDebugInfo info);
}
