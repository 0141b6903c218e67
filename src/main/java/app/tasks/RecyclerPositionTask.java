package app.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.focus.FocusUtilsKt;
import blbl.cat3399.feature.video.VideoDetailActivity;
import kotlin.Unit;

/**
 * Posted to a list to focus one of its items once laid out. Kind 3: item [index] of the video
 * detail page's related videos (the header row comes first in its list).
 */
public final class RecyclerPositionTask implements Runnable {
    public final Object target;
    public final int index;
    public final int kind;

    public RecyclerPositionTask(Object target, int index, int kind) {
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            VideoDetailActivity activity = (VideoDetailActivity) target;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            RecyclerView recycler = activity.binding.recycler;
            FocusUtilsKt.requestFocusWithRetry(recycler, index + 1, false, () -> Boolean.TRUE, () -> Unit.INSTANCE);
        }
    }
}
