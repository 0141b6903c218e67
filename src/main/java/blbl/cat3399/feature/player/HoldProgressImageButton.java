/*
 * Tracks the hold progress that HoldProgressListener sets and redraws the button when that value
 * changes. Each draw paints the ring for the stored value over the normal image button.
 */
package blbl.cat3399.feature.player;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import app.player.HoldProgressListener;
import app.player.ProgressRingDrawer;

/**
 * An image button that draws a ring for the progress of a press-and-hold (0..1) that a
 * PlayerHoldController reports.
 */
public final class HoldProgressImageButton extends AppCompatImageButton implements HoldProgressListener {
    private final ProgressRingDrawer ring;
    private float holdProgress;

    public HoldProgressImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring = new ProgressRingDrawer(context);
    }

    public float getHoldProgress() {
        return holdProgress;
    }

    @Override
    public void setHoldProgress(float progress) {
        // An unchanged value returns early, so repeated reports cause no extra redraw.
        if (holdProgress == progress) return;
        holdProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is drawn after the image, so it appears on top across the view's full width and
        // height.
        super.onDraw(canvas);
        ring.draw(canvas, holdProgress, getWidth(), getHeight());
    }
}
