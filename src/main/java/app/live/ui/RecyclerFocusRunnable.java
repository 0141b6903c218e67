/*
 * Runs the delayed steps of LiveGridFragment's single-item focus restore as posted messages. Kind
 * 0 checks the function in input, scrolls the RecyclerView to index, and posts a kind 1 step. Kind
 * 1 asks the holder at index for focus. On failure it uses up one of the fragment's retryCount and
 * schedules an ActionRunnable 16 ms later. When retries run out, focus falls back in turn to item
 * 0, the fragment's outside target, its current tab, and finally the RecyclerView itself.
 */
package app.live.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionRunnable;
import app.ui.popup.DeferredAction;

import java.util.List;

public final class RecyclerFocusRunnable implements Runnable {
    public final int kind;
    public final Object input;
    public final Object view;
    public final int index;
    public final Object source;
    public final Object owner;

    /**
     * Builds a kind 0 step. Its argument order differs from the kind 1 constructor, which takes
     * the owner before the source check.
     */
    public RecyclerFocusRunnable(FragmentActiveCheck provider, RecyclerView view, int index, FragmentActiveCheck source, LiveGridFragment owner) {
        this.kind = 0;
        this.input = provider;
        this.view = view;
        this.index = index;
        this.source = source;
        this.owner = owner;
    }

    /**
     * Kind 2: AsyncListDiffer's background diff task (see run).
     */
    public RecyclerFocusRunnable(androidx.recyclerview.widget.AsyncListDiffer owner, List input, List source, int index, DeferredAction view) {
        this.kind = 2;
        this.owner = owner;
        this.input = input;
        this.source = source;
        this.index = index;
        this.view = view;
    }

    /**
     * Builds a kind 1 step. Fields hold the same roles as in kind 0.
     */
    public RecyclerFocusRunnable(FragmentActiveCheck provider, RecyclerView view, int index, LiveGridFragment owner, FragmentActiveCheck source) {
        this.kind = 1;
        this.input = provider;
        this.view = view;
        this.index = index;
        this.owner = owner;
        this.source = source;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                // When the check returns false, the step does nothing and posts nothing further.
                if (((Boolean) ((kotlin.jvm.functions.Function0) input).invoke()).booleanValue()) {
                    ((RecyclerView) this.view).scrollToPosition(index);
                    final FragmentActiveCheck newCheck2 = (FragmentActiveCheck) (kotlin.jvm.functions.Function0) this.source;
                    RecyclerView view2 = (RecyclerView) this.view;
                    // The same check serves as both input and source of the next step. Posting
                    // defers the focus attempt past the current message, giving the scroll a
                    // chance to lay out the holder.
                    view2.post(new RecyclerFocusRunnable(newCheck2, view2, index, (LiveGridFragment) this.owner, newCheck2));
                }
                return;
            }
            case 1: {
                if (((Boolean) ((kotlin.jvm.functions.Function0) input).invoke()).booleanValue()) {
                    final RecyclerView recyclerView = (RecyclerView) this.view;
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
                    final LiveGridFragment liveGridFragment = (LiveGridFragment) this.owner;
                    if (holder == null || !holder.itemView.requestFocus())
                    {
                        // With retryCount 3, failures leave 2 and then 1, each scheduling a retry,
                        // and the third failure leaves 0 and falls back. With retryCount already
                        // 0, the result is -1 and the fallback runs at once.
                        int i = liveGridFragment.retryCount - 1;
                        liveGridFragment.retryCount = i;
                        if (i > 0)
                        {
                            recyclerView.postDelayed(new ActionRunnable(11, (FragmentActiveCheck) (kotlin.jvm.functions.Function0) this.source, liveGridFragment), 16L);
                            return;
                        }
                        else
                        {
                            // The fallback tries item 0 first, then focusOutside, then
                            // focusCurrentTab, and the recycler only if all three fail.
                            RecyclerView.ViewHolder holder2 = recyclerView.findViewHolderForAdapterPosition(0);
                            View header = holder2 != null ? holder2.itemView : null;
                            if ((header == null || !header.requestFocus()) && (!liveGridFragment.focusOutside() && !liveGridFragment.focusCurrentTab())) {
                                recyclerView.requestFocus();
                            }
                        }
                    }
                    // Reached after success and after the fallback. Clearing pendingPosition stops
                    // it from blocking tryRestoreFocus and restorePendingFocus.
                    liveGridFragment.pendingPosition = null;
                    liveGridFragment.retryCount = 0;
                }
                return;
            }
            default: {
                /* Left out of the build (README): AsyncListDiffer's diff step; its diff callback (w1.c_2) is
                 * the differ's own anonymous class and its main-thread executor a package-private field.
                 * AsyncListDiffer runs this step itself.
                // Kind 2 does no focus work. It hands an ActionRunnable built from this to the
                // owner's executor c.
                final w1.q_2 layoutInstruction = w1.b_2.c(new w1.c_2(this));
                ((w1.e_2) owner).c.execute(new ActionRunnable(this, layoutInstruction, 14, false));
                */
                return;
            }
        }
    }
}
