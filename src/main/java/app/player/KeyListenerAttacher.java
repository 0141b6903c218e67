package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.feature.player.PlayerActivity;

/**
 * Sets a key listener on each list child when it attaches and clears it on detach, so recycled
 * views drop their old listener. Kind 0 uses PlayerMenuKeyListener, and other kinds use
 * PlayerKeyListener bound to this attacher.
 */
public final class KeyListenerAttacher implements RecyclerView.OnChildAttachStateChangeListener {
    public final PlayerActivity activity;
    public final int kind;

    public KeyListenerAttacher(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                view.setOnKeyListener(new PlayerMenuKeyListener(this.activity, 0));
                break;
            default:
                view.setOnKeyListener(new PlayerKeyListener(this.activity, this));
                break;
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                view.setOnKeyListener(null);
                break;
            default:
                view.setOnKeyListener(null);
                break;
        }
    }
}
