/*
 * Filters D-pad key presses for the player, with behaviour chosen by kind. Kind 0 consumes
 * key-down events that would move focus past the menu list's edges: UP on the first row, DOWN on
 * the last row, and RIGHT on any row. Other kinds act only while isPanelVisible is true: UP shows
 * the OSD in ResumeOsd mode and DOWN moves focus to the next item.
 */
package app.player;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.feature.player.PlayerActivity;

public final class PlayerMenuKeyListener implements View.OnKeyListener {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerMenuKeyListener(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0: {
                boolean z = false;
                // Action 0 is KeyEvent.ACTION_DOWN, so key releases pass through, and so does a
                // view that menuList does not hold.
                if (keyEvent.getAction() == 0) {
                    RecyclerView.ViewHolder holder = this.activity.getBinding().menuList.findContainingViewHolder(view);
                    if (holder != null) {
                        int position = holder.getBindingAdapterPosition();
                        // -1 means the holder has no adapter position
                        if (position != -1) {
                            // The key codes 19, 20 and 22 are KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN
                            // and KEYCODE_DPAD_RIGHT.
                            switch (i) {
                                case 19:
                                    if (position == 0) {
                                        z = true;
                                    }
                                    break;
                                case 20:
                                    RecyclerView.Adapter adapter = this.activity.getBinding().menuList.getAdapter();
                                    // With no adapter the count is 0 and the target index is -1,
                                    // which cannot match because -1 was already excluded. With 5
                                    // rows, only position 4 blocks DOWN.
                                    if (position == (adapter != null ? adapter.getItemCount() : 0) - 1) {
                                        z = true;
                                    }
                                    break;
                                case 22:
                                    z = true;
                                    break;
                            }
                        }
                    }
                }
                return z;
            }
            default: {
                if (!PlayerUtils.isPanelVisible(this.activity) || keyEvent.getAction() != 0) {
                    return false;
                }
                switch (i) {
                    case 19:
                        PlayerUtils.showOsd(this.activity, true, OsdMode.ResumeOsd);
                        return true;
                    case 20:
                        PlayerUtils.focusNextItem(this.activity);
                        return true;
                    default:
                        return false;
                }
            }
        }
    }
}
