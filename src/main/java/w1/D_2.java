/*
 * A smooth scroller whose scroll speed and snap preferences each pass through a public method that
 * returns LinearSmoothScroller's own value unless overridden. A subclass can therefore change how
 * fast it scrolls, or where the target item comes to rest, by overriding d, g or h.
 */
package w1;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * androidx.recyclerview.widget.LinearSmoothScroller under its shrunk name: d = calculateSpeedPerPixel,
 * g = getHorizontalSnapPreference, h = getVerticalSnapPreference.
 */
public class D_2 extends LinearSmoothScroller {
    public D_2(Context context) {
        super(context);
    }

    /**
     * Milliseconds spent scrolling one pixel, so a larger value makes the scroll slower.
     */
    public float d(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics);
    }

    public int g() {
        return super.getHorizontalSnapPreference();
    }

    public int h() {
        return super.getVerticalSnapPreference();
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return d(displayMetrics);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return g();
    }

    @Override
    protected int getVerticalSnapPreference() {
        return h();
    }
}
