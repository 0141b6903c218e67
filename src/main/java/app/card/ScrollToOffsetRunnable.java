/*
 * Runnable that scrolls one of the two lists in the owner's binding so that the item at offset
 * lines up with that list's left padding. Kind 0 targets secondaryRecycler and any other kind
 * targets primaryRecycler. It does nothing when that list's layout manager is not a
 * LinearLayoutManager.
 */
package app.card;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.layout.ScrollRowBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToOffsetRunnable implements Runnable {
    public final int kind;
    public final VideoHeaderActions owner;
    /**
     * Adapter position passed to scrollToPositionWithOffset. The pixel offset used there is the
     * list's left padding, not this value.
     */
    public final int offset;

    public ScrollToOffsetRunnable(VideoHeaderActions owner, int offset, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.offset = offset;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                VideoHeaderActions videoHeaderActions = this.owner;
                Intrinsics.checkNotNullParameter(videoHeaderActions, "this$0");
                ScrollRowBinding scrollRowBinding = videoHeaderActions.binding;
                RecyclerView.LayoutManager layoutManager = scrollRowBinding.secondaryRecycler.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    // Using paddingLeft as the offset puts the item's start edge at the padded
                    // content start. With 24 px of padding, for example, the item sits 24 px from
                    // the list's left edge instead of under the padding.
                    linearLayoutManager.scrollToPositionWithOffset(this.offset, scrollRowBinding.secondaryRecycler.getPaddingLeft());
                    return;
                }
                return;
            }
            default: {
                VideoHeaderActions videoHeaderActions2 = this.owner;
                Intrinsics.checkNotNullParameter(videoHeaderActions2, "this$0");
                ScrollRowBinding scrollRowBinding2 = videoHeaderActions2.binding;
                RecyclerView.LayoutManager layoutManager2 = scrollRowBinding2.primaryRecycler.getLayoutManager();
                LinearLayoutManager linearLayoutManager2 = layoutManager2 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager2 : null;
                if (linearLayoutManager2 != null) {
                    linearLayoutManager2.scrollToPositionWithOffset(this.offset, scrollRowBinding2.primaryRecycler.getPaddingLeft());
                    return;
                }
                return;
            }
        }
    }
}
