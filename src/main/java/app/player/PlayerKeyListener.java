/*
 * Handles D-pad presses on cards in the recommend list while the bottom card panel is shown. Up
 * sends focus toward the tab row and Down is swallowed. Left and Right move focus one card along;
 * at the last card, Right asks for more items and hands over a PlayerRecyclerScrollAction that
 * moves on once they arrive. Key releases, other keys and presses while the panel is hidden fall
 * through to default handling.
 */
package app.player;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.view.ViewRunnable;

import blbl.cat3399.feature.player.PlayerActivity;

public final class PlayerKeyListener implements View.OnKeyListener {
    public final PlayerActivity activity;
    public final KeyListenerAttacher owner;

    public PlayerKeyListener(PlayerActivity activity, KeyListenerAttacher owner) {
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false while the panel is hidden leaves the key to other handlers.
        if (!PlayerControlsKt.isBottomCardPanelShown(activity)) return false;
        // Action 0 is ACTION_DOWN. Releases return false without acting, so focus moves on the
        // press and not again on release.
        if (event.getAction() != 0) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                View targetView = PlayerControlsKt.getTabFocusView(activity);
                // Posts a ViewRunnable for the tab focus view onto that view's queue, so it runs
                // after this event has been dispatched. The event is consumed.
                targetView.post(new ViewRunnable(targetView, 4));
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down is consumed with no action, which keeps focus from leaving the card row
                // downward.
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                RecyclerView.ViewHolder viewHolder = activity.getBinding().recommendList.findContainingViewHolder(view);
                if (viewHolder != null) {
                    Integer position = viewHolder.getBindingAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, meaning the holder has no bound adapter
                    // position, for example during a layout change. The key is then consumed
                    // without moving.
                    if (position == -1) position = null;
                    if (position != null) {
                        int currentPosition = position.intValue();
                        // Position 0 is the first card, so Left there is consumed and focus stays
                        // put.
                        if (currentPosition > 0) {
                            PlayerControlsKt.focusCardAt(activity, currentPosition - 1);
                        }
                    }
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                RecyclerView.Adapter adapter = activity.getBinding().recommendList.getAdapter();
                // With no adapter, maxPosition is -1, so any valid position takes the load-more
                // branch. With 5 items it is 4.
                int maxPosition = (adapter != null ? adapter.getItemCount() : 0) - 1;
                RecyclerView.ViewHolder viewHolder = activity.getBinding().recommendList.findContainingViewHolder(view);
                if (viewHolder != null) {
                    Integer position = viewHolder.getBindingAdapterPosition();
                    if (position == -1) position = null;
                    if (position != null) {
                        int currentPosition = position.intValue();
                        // For example, with 5 items and focus on card 2, focus moves to card 3. On
                        // card 4 the else branch runs.
                        if (currentPosition < maxPosition) {
                            PlayerControlsKt.focusCardAt(activity, currentPosition + 1);
                        } else {
                            // At the last card: load more and move on once appended
                            PlayerControlsKt.loadMoreIfNeeded(activity, activity.displayMode, currentPosition + 1,
                                    new PlayerRecyclerScrollAction(activity, currentPosition + 1));
                        }
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }
}
