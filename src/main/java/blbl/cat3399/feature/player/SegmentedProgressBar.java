package blbl.cat3399.feature.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.List;

import app.player.SegmentMark;
import app.player.SegmentStyle;
import blbl.cat3399.R;

/**
 * A thin horizontal progress bar (max 10000) that also marks skip segments (ranges) and points of
 * interest on its track, like SegmentedSeekBar does for the seek bar.
 */
public final class SegmentedProgressBar extends ProgressBar {
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint poiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<SegmentMark> segments = Collections.emptyList();

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.seekbar_segment_jump));
        poiPaint.setColor(ContextCompat.getColor(context, R.color.seekbar_segment_poi));
    }

    public List<SegmentMark> getSegments() {
        return segments;
    }

    public void setSegments(List<SegmentMark> list) {
        this.segments = list;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        if (width <= 1f) return;
        float half = Math.max(1f, getResources().getDisplayMetrics().density * 1.5f);
        for (SegmentMark mark : segments) {
            float start = Math.max(0f, Math.min(1f, mark.startFraction));
            if (mark.style == SegmentStyle.POI) {
                float c = left + start * width;
                canvas.drawRect(c - half, 0, c + half, getHeight(), poiPaint);
            } else {
                float end = Math.max(0f, Math.min(1f, mark.endFraction));
                if (end > start) canvas.drawRect(left + start * width, 0, left + end * width, getHeight(), rangePaint);
            }
        }
    }
}
