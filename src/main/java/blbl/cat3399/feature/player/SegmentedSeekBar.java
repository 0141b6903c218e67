/*
 * Draws segment marks over a seek bar's progress track. After the stock bar draws, onDraw works
 * out the track's horizontal span from padding and thumb offset, then paints every ranged segment
 * as a translucent band and afterwards every POI mark as a narrow bar. setSegments replaces the
 * list and redraws. A new track height, a size change and a new progress drawable all go through
 * updateProgressBounds, which resizes the drawable vertically and keeps its horizontal edges when
 * it already has usable bounds.
 */
package blbl.cat3399.feature.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.player.SegmentMark;
import app.player.SegmentStyle;

import blbl.cat3399.R;

import kotlin.collections.EmptyList;

import androidx.core.content.ContextCompat;

import java.util.List;

import math.MathUtils;

import kotlin.Pair;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class SegmentedSeekBar extends AppCompatSeekBar {
    public final Paint backgroundPaint;
    public final Paint progressPaint;
    /**
     * Half-width of each POI marker in pixels: 1.5 dp, with a floor of 1 px, so at density 2 a
     * marker spans 6 px.
     */
    public final float minSegmentWidth;
    public final RectF segmentRect;
    /**
     * Starts as an empty list so onDraw skips drawing until setSegments supplies marks;
     * setSegments stores the list it is given as is.
     */
    public List<SegmentMark> segments;
    /**
     * Requested progress-drawable height in px; 0 means keep the drawable's own height.
     */
    public int trackHeight;

    public SegmentedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.seekbar_segment_jump));
        backgroundPaint.setAlpha(170);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.seekbar_segment_poi));
        progressPaint.setAlpha(220);
        float density = getContext().getResources().getDisplayMetrics().density;
        minSegmentWidth = MathUtils.atLeast(density * 1.5f, 1.0f);
        segments = EmptyList.INSTANCE;
        segmentRect = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no marks only the stock seek bar is drawn.
        if (segments.isEmpty()) {
            return;
        }
        Drawable drawable = getProgressDrawable();
        if (drawable != null) {
            Rect rectBounds = drawable.getBounds();
            if (rectBounds != null) {
                float top = rectBounds.top;
                float bottom = rectBounds.bottom;
                // The track runs from the larger of left padding and thumb offset to the width
                // minus the larger of right padding and thumb offset; width 400, padding 16 and
                // thumb offset 20 give 20..380, a 360 px track.
                float left = Math.max(getPaddingLeft(), getThumbOffset());
                float right = getWidth() - Math.max(getPaddingRight(), getThumbOffset());
                float trackWidth = right - left;
                // A track of one pixel or less leaves no room to place marks.
                if (trackWidth <= 1.0f) {
                    return;
                }
                // Bands are drawn first and POI markers second, so markers paint over any band
                // they overlap.
                drawSegments(canvas, top, bottom, left, right, trackWidth, false);
                drawSegments(canvas, top, bottom, left, right, trackWidth, true);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateProgressBounds();
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        super.setProgressDrawable(drawable);
        updateProgressBounds();
    }

    // Draws either the ranged segments or the point markers, mirrored for right-to-left layouts.
    public final void drawSegments(Canvas canvas, float top, float bottom, float left, float right, float trackWidth, boolean poi) {
        for (SegmentMark segmentMark : this.segments) {
            // Each pass draws only the marks whose style matches it: POI marks in the marker pass,
            // all other styles in the band pass.
            if ((segmentMark.style == SegmentStyle.POI) == poi) {
                RectF rectF = this.segmentRect;
                float position = segmentMark.startFraction;
                if (poi) {
                    float clampedPosition = MathUtils.clamp(position, 0.0f, 1.0f);
                    float center;
                    // Layout direction 1 is right-to-left, so the fraction is measured from the
                    // right edge of the track.
                    if (getLayoutDirection() == 1) {
                        center = right - (clampedPosition * trackWidth);
                    } else {
                        center = left + (clampedPosition * trackWidth);
                    }
                    float halfWidth = this.minSegmentWidth;
                    float markerStart = center - halfWidth;
                    float markerEnd = center + halfWidth;
                    // The marker is clipped to the track but kept at least 1 px wide; on track
                    // 20..380 with half-width 3, fraction 1 gives 377..380 and fraction 0 gives
                    // 20..23.
                    float markerLeft = MathUtils.clamp(markerStart, left, right);
                    rectF.set(markerLeft, top, MathUtils.clamp(markerEnd, markerLeft + 1.0f, right), bottom);
                    canvas.drawRect(rectF, this.progressPaint);
                } else {
                    float start = MathUtils.clamp(position, 0.0f, 1.0f);
                    float end = MathUtils.clamp(segmentMark.endFraction, 0.0f, 1.0f);
                    // A range that is empty or reversed after clamping draws nothing.
                    if (end > start) {
                        // In right-to-left layouts the end fraction yields the left edge, so the
                        // left edge stays below the right edge.
                        Pair edges = getLayoutDirection() == 1 ? new Pair(Float.valueOf(right - (end * trackWidth)), Float.valueOf(right - (start * trackWidth))) : new Pair(Float.valueOf(left + (start * trackWidth)), Float.valueOf(left + (end * trackWidth)));
                        rectF.set(((Number) edges.getFirst()).floatValue(), top, ((Number) edges.getSecond()).floatValue(), bottom);
                        canvas.drawRect(rectF, this.backgroundPaint);
                    }
                }
            }
        }
    }

    public final void setSegments(List<SegmentMark> list) {
        this.segments = list;
        invalidate();
    }

    /**
     * Negative heights count as 0, and an unchanged height skips the bounds update and redraw.
     */
    public final void setTrackHeightPx(int heightPx) {
        int clampedHeight = Math.max(0, heightPx);
        if (this.trackHeight == clampedHeight) {
            return;
        }
        this.trackHeight = clampedHeight;
        updateProgressBounds();
        invalidate();
    }

    // Keeps the progress drawable vertically centred at the requested track height.
    public final void updateProgressBounds() {
        int width;
        Drawable drawable = getProgressDrawable();
        // Nothing happens until the view has a size and a drawable; onSizeChanged calls this again
        // once it is laid out.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            Rect rectBounds = drawable.getBounds();
            // Bounds wider and taller than 1 px are kept horizontally; otherwise the edges are
            // rebuilt from padding and thumb offset as in onDraw.
            boolean hasBounds = rectBounds.width() > 1 && rectBounds.height() > 1;
            int left = hasBounds ? rectBounds.left : Math.max(getPaddingLeft(), getThumbOffset());
            if (!hasBounds && left < 0) {
                left = 0;
            }
            if (hasBounds) {
                width = rectBounds.right;
            } else {
                int availableRight = getWidth() - Math.max(getPaddingRight(), getThumbOffset());
                int minRight = left + 1;
                if (availableRight < minRight) {
                    availableRight = minRight;
                }
                width = availableRight;
            }
            // The usable vertical span is the top padding to the height minus the bottom padding,
            // always at least 1 px tall.
            int paddingTop = getPaddingTop();
            int height = getHeight() - getPaddingBottom();
            int minBottom = paddingTop + 1;
            if (height < minBottom) {
                height = minBottom;
            }
            int availableHeight = height - paddingTop;
            if (availableHeight < 1) {
                availableHeight = 1;
            }
            Integer num = this.trackHeight;
            if (!(num.intValue() > 0)) {
                num = null;
            }
            // The height is the positive trackHeight, otherwise the drawable's current height,
            // otherwise the whole available height, and is then bounded to 1..available.
            int desiredHeight = num != null ? num.intValue() : rectBounds.height() > 0 ? rectBounds.height() : availableHeight;
            int barHeight = MathUtils.clamp(desiredHeight, 1, availableHeight);
            int centerY = hasBounds ? rectBounds.centerY() : paddingTop + (availableHeight / 2);
            // With top padding 0, bottom limit 48, bar height 4 and centre 24, the bar occupies
            // 22..26.
            int top = MathUtils.clamp(centerY - (barHeight / 2), paddingTop, height - 1);
            int bottom = barHeight + top;
            if (bottom > height) {
                bottom = height;
            }
            // setBounds is called only when some edge actually changes.
            if (rectBounds.left != left || rectBounds.top != top || rectBounds.right != width || rectBounds.bottom != bottom) {
                drawable.setBounds(left, top, width, bottom);
            }
        }
    }
}
