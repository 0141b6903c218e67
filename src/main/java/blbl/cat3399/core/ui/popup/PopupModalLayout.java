package blbl.cat3399.core.ui.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scrolling body of a popup card: it grows with its content up to a maximum height set by the
 * popup host, and scrolls beyond it.
 */
public class PopupModalLayout extends ScrollView {
    private int maxHeightPx = Integer.MAX_VALUE;

    public PopupModalLayout(Context context) {
        super(context);
    }

    public PopupModalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeightPx(int maxHeightPx) {
        if (this.maxHeightPx != maxHeightPx) {
            this.maxHeightPx = maxHeightPx;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int limit = mode == View.MeasureSpec.UNSPECIFIED ? maxHeightPx : Math.min(size, maxHeightPx);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST));
    }
}
