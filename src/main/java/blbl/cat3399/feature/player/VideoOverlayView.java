package blbl.cat3399.feature.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dimming layer over the video. It keeps the size of the video the engine reports, so that
 * overlays know the picture's aspect ratio.
 */
public final class VideoOverlayView extends View {
    public int videoWidth;
    public int videoHeight;

    public VideoOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        invalidate();
    }
}
