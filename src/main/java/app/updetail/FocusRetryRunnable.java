/*
 * One focus attempt on a video row item. It runs only while the condition returns true, then looks
 * up the item's view and asks it for focus. If the view is not laid out yet or refuses focus, it
 * scrolls the row to that position and schedules a DeferredRunnable carrying the same attempt
 * count, below the limit of 30.
 */
package app.updetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.focus.DeferredRunnable;
import app.focus.DispatchLambda;

import kotlin.jvm.functions.Function0;

public final class FocusRetryRunnable implements Runnable {
    public final Function0 condition;
    public final Function0 retryAction;
    public final SectionViewHolder owner;
    public final RecyclerView recycler;
    public final int position;
    public final int attempts;

    public FocusRetryRunnable(DispatchLambda condition, RecyclerView recycler, int position, int attempts, DispatchLambda retryAction, SectionViewHolder owner) {
        this.condition = condition;
        this.recycler = recycler;
        this.position = position;
        this.attempts = attempts;
        this.retryAction = retryAction;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The condition is checked first, so a false result drops the attempt with no scrolling or
        // reposting.
        if (!(Boolean) this.condition.invoke()) {
            return;
        }
        RecyclerView recyclerView = this.recycler;
        int i = this.position;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
        View view = holder != null ? holder.itemView : null;
        // Scroll to the item and retry until its view can take focus, at most 30 times.
        if ((view == null || !view.requestFocus()) && this.attempts < 30) {
            recyclerView.scrollToPosition(i);
            // A 16 ms delay is about one frame at 60 fps, which gives the scroll time to lay out
            // the item before the next try.
            recyclerView.postDelayed(new DeferredRunnable((DispatchLambda) this.retryAction, this.owner, i, this.attempts), 16L);
        }
    }
}
