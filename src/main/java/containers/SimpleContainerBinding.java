package containers;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import blbl.cat3399.R;

/** View binding of layout fragment_my_host: one container (my_container) for the "my" section's screens. */
public final class SimpleContainerBinding {
    public final FrameLayout root;

    private SimpleContainerBinding(FrameLayout root) {
        this.root = root;
    }

    public static SimpleContainerBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new SimpleContainerBinding((FrameLayout) inflater.inflate(R.layout.fragment_my_host, container, false));
    }
}
