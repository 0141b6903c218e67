/*
 * Handles key events on items of the video detail list. On a D-pad up press from an adapter
 * position between 1 and maxHeaderPosition, it moves focus to the header, but only when the list
 * is already at its top. In every other case it returns false, which leaves the key to the default
 * focus handling.
 */
package app.card;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.NavItemBinding;

import blbl.cat3399.feature.video.VideoDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderDpadKeyListener implements View.OnKeyListener {
    public final VideoDetailActivity activity;
    /**
     * Highest adapter position, inclusive, whose up presses are redirected to the header. Position
     * 0 is never redirected, because of the pos > 0 check.
     */
    public final int maxHeaderPosition;

    public HeaderDpadKeyListener(VideoDetailActivity activity, int maxHeaderPosition) {
        this.activity = activity;
        this.maxHeaderPosition = maxHeaderPosition;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        HeaderAdapter headerAdapter = null;
        // ACTION_DOWN of DPAD_UP
        if (event.getAction() == 0 && keyCode == 19) {
            NavItemBinding navItemBinding = activity.binding;
            if (navItemBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                navItemBinding = null;
            }
            // The view holder that contains the focused view supplies the adapter position. A view
            // that is not inside any holder falls through to false.
            RecyclerView.ViewHolder holder = ((RecyclerView) navItemBinding.recycler).findContainingViewHolder(v);
            if (holder != null) {
                // A value of -1 means the holder is not bound to an item, so the key is not
                // consumed.
                int b = holder.getBindingAdapterPosition();
                Integer num = b;
                if (b == -1) {
                    num = null;
                }
                if (num != null) {
                    int pos = num;
                    if (pos > 0 && pos <= maxHeaderPosition) {
                        NavItemBinding navItemBinding2 = activity.binding;
                        if (navItemBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            navItemBinding2 = null;
                        }
                        // While the list can still scroll upward, the key is left to normal
                        // navigation, so focus moves inside the list before it jumps to the
                        // header.
                        if (((RecyclerView) navItemBinding2.recycler).canScrollVertically(-1)) {
                            return false;
                        }
                        HeaderAdapter headerAdapter2 = activity.headerAdapter;
                        if (headerAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("headerAdapter");
                        } else {
                            headerAdapter = headerAdapter2;
                        }
                        // The event counts as handled exactly when focusHeader returns true.
                        return headerAdapter.focusHeader();
                    }
                }
            }
            return false;
        }
        return false;
    }
}
