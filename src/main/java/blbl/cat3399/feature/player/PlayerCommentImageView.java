/*
 * An image view that zooms its picture by pinch, drawing it through a fit-center base matrix
 * combined with an accumulated zoom matrix, with the scale clamped to 1x–4x. Every touch event
 * goes to a ScaleGestureDetector whose listener is given this view, and isScaling is cleared when
 * the touch ends or is cancelled. resetZoom returns to plain fit-center display.
 */
package blbl.cat3399.feature.player;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.player.ZoomGestureListener;

/**
 * The image of the comment picture viewer: pinch zoom between 1x and 4x around the fingers
 * (ZoomGestureListener drives it); at 1x the viewer pages to the previous/next picture.
 */
public final class PlayerCommentImageView extends AppCompatImageView {
    public static final float MAX_SCALE = 4.0f;
    public boolean isScaling;
    public float currentScale = 1.0f;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public PlayerCommentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));
    }

    /** A scale gesture may start only when there is a picture to zoom. */
    public boolean beginScale() {
        return getDrawable() != null;
    }

    public void applyScale(float scale, float focusX, float focusY) {
        float target = Math.max(1.0f, Math.min(MAX_SCALE, scale));
        // The zoom matrix accumulates, so the step is relative to the current scale: going from 2x
        // to 3x posts a factor of 1.5.
        float factor = target / currentScale;
        currentScale = target;
        // At 1x the zoom matrix is cleared rather than scaled, which discards any offset left by
        // earlier focus points.
        if (target == 1.0f) {
            zoom.reset();
        } else {
            zoom.postScale(factor, factor, focusX, focusY);
        }
        setScaleType(ScaleType.MATRIX);
        // In MATRIX mode the fit-center transform is no longer applied for us, so it is rebuilt
        // and the zoom is applied after it.
        Matrix m = new Matrix(baseMatrix());
        m.postConcat(zoom);
        setImageMatrix(m);
        if (target == 1.0f) setScaleType(ScaleType.FIT_CENTER);
    }

    public boolean isZoomed() {
        // The small margin keeps a scale that is only slightly above 1 from counting as zoomed.
        return currentScale > 1.01f;
    }

    public void resetZoom() {
        isScaling = false;
        currentScale = 1.0f;
        zoom.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    private Matrix baseMatrix() {
        Matrix m = new Matrix();
        if (getDrawable() == null) return m;
        float dw = getDrawable().getIntrinsicWidth(), dh = getDrawable().getIntrinsicHeight();
        float vw = getWidth(), vh = getHeight();
        if (dw <= 0 || dh <= 0 || vw <= 0 || vh <= 0) return m;
        // A 1000x500 picture in a 500x500 view gives s = 0.5 and a translation of (0, 125).
        float s = Math.min(vw / dw, vh / dh);
        m.postScale(s, s);
        m.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
        return m;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            isScaling = false;
        }
        // The view claims every touch, so it keeps getting the rest of the gesture.
        return true;
    }
}
