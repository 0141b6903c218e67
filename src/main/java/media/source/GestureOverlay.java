package media.source;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import blbl.cat3399.R;

/**
 * The player's touch-gesture overlay (layout player_gesture_overlay, inflated from the player's
 * gesture ViewStub): the full-screen layer that takes the touches and the lock button.
 */
public final class GestureOverlay {
    public final FrameLayout root;
    public final View touchLayer;
    public final ImageButton lockButton;

    private GestureOverlay(FrameLayout root, View touchLayer, ImageButton lockButton) {
        this.root = root;
        this.touchLayer = touchLayer;
        this.lockButton = lockButton;
    }

    public static GestureOverlay bind(View view) {
        FrameLayout root = (FrameLayout) view;
        return new GestureOverlay(root, root.findViewById(R.id.gesture_touch_layer), root.findViewById(R.id.gesture_lock_button));
    }

    /** Inflates the stub (once) and binds the overlay. */
    public static GestureOverlay inflate(ViewStub stub) {
        return bind(stub.inflate());
    }
}
