/*
 * A square drawable whose bitmap can be set later from another thread. Until a bitmap that is not
 * recycled is present, draw paints nothing. After that, the whole bitmap is scaled into the
 * current bounds with an anti-aliased, filtering paint.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CachedBitmapDrawable extends Drawable {
    public volatile Bitmap bitmap;
    public final Paint paint;
    /**
     * Reported as both the intrinsic width and the intrinsic height, so layout treats the drawable
     * as a square of this many pixels.
     */
    public final int size;

    public CachedBitmapDrawable(int size) {
        this.size = size;
        Paint filterPaint = new Paint(1);
        filterPaint.setFilterBitmap(true);
        this.paint = filterPaint;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(G3.d_2.f(alpha, 0, 255));
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the bitmap may have transparent pixels or may not
        // be set yet.
        return -3;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public final void draw(Canvas canvas) {
        C3.j.g(canvas, "canvas");
        // The volatile field is read once, so the null check, the recycled check and the draw all
        // see the same bitmap even if another thread swaps it meanwhile.
        Bitmap current = this.bitmap;
        if (current != null && !current.isRecycled()) {
            Rect bounds = getBounds();
            C3.j.f(bounds, "getBounds(...)");
            if (!bounds.isEmpty()) {
                // A null source rect draws the entire bitmap, stretched to fill the bounds.
                canvas.drawBitmap(current, (Rect) null, bounds, this.paint);
            }
        }
    }
}
