/*
 * Answers focus callbacks for the player, with behaviour chosen by kind. On selection, kind 0
 * calls loadNextPage and other kinds call loadPreviousPage. On a focus request, kind 0 moves focus
 * to one of two text views while other kinds return false. onBackPressed returns false for every
 * kind, and onFocusReleased does nothing.
 */
package app.player;

import android.view.View;

import W1.FocusCallback;
import app.player.layout.PlayerLayoutBinding;
import blbl.cat3399.feature.player.PlayerActivity;

public final class PlayerActionHandler implements FocusCallback {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerActionHandler(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final void onSelected() {
        switch (this.kind) {
            case 0:
                // Kind 0 pairs with isActive checking commentsEnd, and other kinds with
                // repliesEnd.
                PlayerUtils.loadNextPage(this.activity);
                break;
            default:
                PlayerUtils.loadPreviousPage(this.activity);
                break;
        }
    }

    private final void emptyHook() {
    }

    private final void emptyCallback() {
    }

    @Override
    public final boolean onBackPressed() {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean onFocusRequested() {
        switch (this.kind) {
            case 0:
                PlayerActivity playerActivity = this.activity;
                // A defaultValue of 0 sends focus to positionText and any other value to
                // durationText; returning true reports that focus was placed.
                int defaultValue = playerActivity.defaultValue;
                PlayerLayoutBinding binding = playerActivity.getBinding();
                View viewToFocus = defaultValue == 0 ? binding.positionText : binding.durationText;
                viewToFocus.requestFocus();
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean isActive() {
        // Each kind is active only while its own list has more pages: the comments for kind 0, the
        // reply thread for the others.
        switch (this.kind) {
            case 0:
                return !this.activity.commentsEnd;
            default:
                return !this.activity.repliesEnd;
        }
    }

    @Override
    public final void onFocusReleased() {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
    }
}
