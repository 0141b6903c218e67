/*
 * Smooth-scroll object that smoothScrollToStart builds with mode 0 and hands to
 * LinearLayoutManager.startSmoothScroll; mode decides which overrides leave the superclass
 * behaviour.
 */
package app.focus;

import android.content.Context;
import android.util.DisplayMetrics;

public final class EdgeSnapScroller extends w1.D_2 {
    public final int mode;

    public EdgeSnapScroller(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public final float d(DisplayMetrics displayMetrics) {
        switch (mode) {
            case 1:
                // Mode 1 yields 100 over the screen density, e.g. 0.3125 at 320 dpi.
                return 100.0f / displayMetrics.densityDpi;
            default:
                return super.d(displayMetrics);
        }
    }

    public final int g() {
        switch (mode) {
            // Mode 0 returns -1 here and in h.
            case 0:
                return -1;
            default:
                return super.g();
        }
    }

    public final int h() {
        switch (mode) {
            case 0:
                return -1;
            default:
                return super.h();
        }
    }
}
