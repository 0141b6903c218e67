/*
 * Feeds pinch gestures into a PlayerCommentImageView. onScaleBegin marks the view as scaling and
 * lets beginScale decide whether the gesture starts. Each onScale multiplies the current scale by
 * the step factor around the pinch focus, for example 2.0 × 1.1 = 2.2.
 */
package app.player;

import android.view.ScaleGestureDetector;

import blbl.cat3399.feature.player.PlayerCommentImageView;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final PlayerCommentImageView commentImage;

    public ZoomGestureListener(PlayerCommentImageView commentImage) {
        this.commentImage = commentImage;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        this.commentImage.isScaling = true;
        return this.commentImage.beginScale();
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        this.commentImage.isScaling = true;
        this.commentImage.applyScale(this.commentImage.currentScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }
}
