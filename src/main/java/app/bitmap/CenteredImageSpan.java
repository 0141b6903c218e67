/*
 * An ImageSpan that draws its CachedBitmapDrawable centred on the middle of the text line instead
 * of resting on the baseline, by shifting the canvas before drawing.
 */
package app.bitmap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(CachedBitmapDrawable cachedBitmapDrawable) {
        super(cachedBitmapDrawable, 0);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        C3.j.g(canvas, "canvas");
        C3.j.g(paint, "paint");
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();
        C3.j.f(bounds, "getBounds(...)");
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Center the drawable vertically on the middle of the text line
        int offsetY = ((fontMetricsInt.descent + fontMetricsInt.ascent) / 2) + y - (bounds.height() / 2);
        // Saving and restoring stops the translation from affecting later drawing on the shared
        // canvas.
        canvas.save();
        // Example: with ascent -20, descent 6, baseline y 100 and bounds height 30, offsetY is
        // (6-20)/2+100-15 = 78, so the drawable spans 78 to 108 around the text middle at 93.
        canvas.translate(x, (float) offsetY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
