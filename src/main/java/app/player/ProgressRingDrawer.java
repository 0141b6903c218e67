/*
 * Draws a circular progress ring made of a faint full track plus a coloured arc whose sweep
 * follows the progress. Stroke width and padding are converted from dp to pixels once at
 * construction, and draw reuses one RectF for the arc bounds.
 */
package app.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import app.focus.FocusUtilsKt;
import kotlin.ranges.RangesKt;

public final class ProgressRingDrawer {
    public final RectF arcBounds = new RectF();
    public final float padding;
    public final Paint progressPaint;
    public final float strokeWidth;
    public final Paint trackPaint;

    public ProgressRingDrawer(Context context) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 2.0 the stroke is 5 px and the
        // padding 6 px.
        float fApplyDimension = TypedValue.applyDimension(1, 2.5f, context.getResources().getDisplayMetrics());
        this.strokeWidth = fApplyDimension;
        this.padding = TypedValue.applyDimension(1, 3.0f, context.getResources().getDisplayMetrics());
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(FocusUtilsKt.resolveIntAttr(context, android.R.attr.textColorSecondary, 2131099712));
        // The alpha is set after setColor because setColor also replaces alpha; 88 of 255 makes
        // the track faint.
        paint.setAlpha(88);
        this.trackPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setColor(FocusUtilsKt.resolveIntAttr(context, 2130968698, 2131099693));
        this.progressPaint = paint2;
    }

    public final void draw(Canvas canvas, float progress, int width, int height) {
        float clampedProgress = RangesKt.coerceIn(progress, 0.0f, 1.0f);
        // At zero or negative progress nothing is drawn, not even the track.
        if (clampedProgress <= 0.0f) {
            return;
        }
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        // The half stroke is added so the outer edge of the stroke sits exactly padding inside the
        // view. At density 2.0 the inset is 6 + 2.5 = 8.5, so a 100x100 view gets bounds from 8.5
        // to 91.5.
        float inset = this.padding + (this.strokeWidth / 2.0f);
        float right = ((float) width) - inset;
        float bottom = ((float) height) - inset;
        // If either side would be empty or inverted, for example a width no larger than twice the
        // inset, the ring is skipped.
        if (((right - inset <= 0.0f) || (bottom - inset <= 0.0f)) == false) {
            this.arcBounds.set(inset, inset, right, bottom);
            canvas.drawArc(this.arcBounds, -90.0f, 360.0f, false, this.trackPaint);
            // The arc starts at -90 degrees, the top of the circle, and sweeps clockwise; a
            // progress of 0.25 sweeps 90 degrees.
            canvas.drawArc(this.arcBounds, -90.0f, 360.0f * clampedProgress, false, this.progressPaint);
        }
    }
}
