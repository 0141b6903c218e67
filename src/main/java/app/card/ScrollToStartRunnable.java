/*
 * Runnable that returns one list in the owner's binding to its first item, aligned with the left
 * padding. Kind 0 resets primaryRecycler and any other kind resets secondaryRecycler, which is the
 * reverse of the kind mapping in ScrollToOffsetRunnable.
 */
package app.card;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.layout.ScrollRowBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToStartRunnable implements Runnable {
    public final int kind;
    public final VideoHeaderActions owner;

    public ScrollToStartRunnable(VideoHeaderActions owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                VideoHeaderActions videoHeaderActions = this.owner;
                Intrinsics.checkNotNullParameter(videoHeaderActions, "this$0");
                ScrollRowBinding scrollRowBinding = videoHeaderActions.binding;
                RecyclerView.LayoutManager layoutManager = scrollRowBinding.primaryRecycler.getLayoutManager();
                // Layout managers that are neither a LinearLayoutManager nor a subclass of it,
                // such as GridLayoutManager would be, leave the list untouched.
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    // scrollToPositionWithOffset pins position 0 at the padded start, so a list
                    // that still shows part of item 0 is also fully reset.
                    linearLayoutManager.scrollToPositionWithOffset(0, scrollRowBinding.primaryRecycler.getPaddingLeft());
                    return;
                }
                return;
            }
            default: {
                VideoHeaderActions videoHeaderActions2 = this.owner;
                Intrinsics.checkNotNullParameter(videoHeaderActions2, "this$0");
                ScrollRowBinding scrollRowBinding2 = videoHeaderActions2.binding;
                RecyclerView.LayoutManager layoutManager2 = scrollRowBinding2.secondaryRecycler.getLayoutManager();
                LinearLayoutManager linearLayoutManager2 = layoutManager2 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager2 : null;
                if (linearLayoutManager2 != null) {
                    linearLayoutManager2.scrollToPositionWithOffset(0, scrollRowBinding2.secondaryRecycler.getPaddingLeft());
                    return;
                }
                return;
            }
        }
    }
}
