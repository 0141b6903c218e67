/*
 * Wraps one of four deferred focus or loading steps in a Runnable; the constructor used sets kind
 * and fills the shared arg and target fields, whose types differ per kind, and run() casts them
 * back. Every branch first checks that its owner is still usable and otherwise does nothing, so a
 * late run has no effect.
 */
package app.focus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.live.ui.FeedFragment;
import app.settings.SettingsRenderer;
import app.updetail.SectionViewHolder;

public final class DeferredRunnable implements Runnable {

    /**
     * 0 is the scroll helper, 1 the section holder, 2 the feed fragment, and 3 the settings
     * renderer, which run() handles in its default branch.
     */
    public final int kind;
    public final Object arg;
    /**
     * Kinds 0 and 2 pass this on reduced by one and kind 1 raised by one, while kind 3 uses it as
     * an adapter position.
     */
    public final int count;
    public final int index;
    public final Object target;

    public DeferredRunnable(InfiniteScrollHelper infiniteScrollHelper, int index, int count, kotlin.jvm.functions.Function0 condition) {
        this.kind = 0;
        this.arg = infiniteScrollHelper;
        this.index = index;
        this.count = count;
        this.target = condition;
    }

    public DeferredRunnable(View view, int index, SettingsRenderer renderer, RecyclerView recyclerView, int count) {
        this.kind = 3;
        this.index = index;
        this.arg = renderer;
        this.target = recyclerView;
        this.count = count;
    }

    public DeferredRunnable(FeedFragment feedFragment, RecyclerView recyclerView, int index, int count) {
        this.kind = 2;
        this.arg = feedFragment;
        this.target = recyclerView;
        this.index = index;
        this.count = count;
    }

    public DeferredRunnable(DispatchLambda dispatchLambda, SectionViewHolder sectionViewHolder, int index, int count) {
        this.kind = 1;
        this.target = dispatchLambda;
        this.arg = sectionViewHolder;
        this.index = index;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int count = this.count;
        Object target = this.target;
        int index = this.index;
        Object arg = this.arg;
        switch (this.kind) {
            case 0:
                InfiniteScrollHelper helper = (InfiniteScrollHelper) arg;
                // Another load is scheduled only while the helper reports more; with count 3 the
                // new call receives 2.
                if (helper.hasMore()) {
                    helper.scheduleLoad(index, count - 1, (kotlin.jvm.functions.Function0) target);
                    return;
                }
                return;
            case 1:
                // The condition must return a Boolean, and the holder focuses index only when it
                // is true, with the count raised, e.g. 2 becomes 3.
                if (((Boolean) ((kotlin.jvm.functions.Function0) target).invoke()).booleanValue()) {
                    int retryLimit = SectionViewHolder.FOCUS_RETRY_LIMIT;
                    ((SectionViewHolder) arg).focusPosition(index, count + 1);
                    return;
                }
                return;
            case 2:
                FeedFragment feedFragment = (FeedFragment) arg;
                // A detached fragment, a null binding or a fragment that is not resumed drops the
                // request.
                if (feedFragment.isAdded() && feedFragment.binding != null && feedFragment.isResumed()) {
                    FeedFragment.requestItemFocus(feedFragment, (RecyclerView) target, index, count - 1);
                    return;
                }
                return;
            default:
                // If the selection moved since posting, the request is dropped.
                if (index == ((SettingsRenderer) arg).state.selectedIndex) {
                    // A row that is not laid out yields a null holder, and then nothing is
                    // focused.
                    RecyclerView.ViewHolder holder = ((RecyclerView) target).findViewHolderForAdapterPosition(count);
                    View view = holder != null ? holder.itemView : null;
                    if (view != null) {
                        view.requestFocus();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
