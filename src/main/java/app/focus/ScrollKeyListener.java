package app.focus;

import android.os.SystemClock;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.R;

/**
 * Key listener of each item of a paging list. Keys that would leave the list at its left, top or
 * right edge go to the owner; Down on the last row asks for the next page and keeps focus in the
 * list, so that it can move on to the new items (with nothing more to load, a view below it in its parent takes it).
 */
public final class ScrollKeyListener implements View.OnKeyListener {
    public final InfiniteScrollHelper helper;
    public final int kind;

    public ScrollKeyListener(InfiniteScrollHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            default:
                return false;
        }
        RecyclerView recyclerView = helper.recyclerView;
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        helper.lastUptime = SystemClock.uptimeMillis();
        helper.lastPosition = position;
        // A neighbour inside the list takes the key as usual.
        if (FocusFinder.getInstance().findNextFocus(recyclerView, view, direction) != null) {
            return false;
        }
        int span = helper.spanCount();
        switch (direction) {
            case View.FOCUS_LEFT:
                return helper.callback.onLeftEdge();
            case View.FOCUS_RIGHT:
                helper.callback.onRightEdge();
                return true;
            case View.FOCUS_UP:
                return position < span && helper.callback.onTopEdge();
            default:
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                int count = adapter != null ? adapter.getItemCount() : 0;
                // Rows below that are not laid out yet: the list scrolls to them itself.
                if (position + span < count) {
                    return false;
                }
                // With nothing more to load, a view below the list in its own parent (a panel's input) takes the key.
                if (!helper.callback.canLoadMore() && !helper.hasMore() && recyclerView.getParent() instanceof ViewGroup
                        && FocusFinder.getInstance().findNextFocus((ViewGroup) recyclerView.getParent(), view, direction) != null) {
                    return false;
                }
                boolean tagged = helper.trigger.tagged;
                if (!(tagged && Boolean.TRUE.equals(view.getTag(R.id.tag_load_more_asked)))
                        && helper.askForMore(position + span) && tagged) {
                    view.setTag(R.id.tag_load_more_asked, Boolean.TRUE);
                }
                return true;
        }
    }
}
