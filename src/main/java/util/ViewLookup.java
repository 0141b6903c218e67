package util;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** androidx.viewbinding.ViewBindings under the name the generated bindings use. */
public final class ViewLookup {
    private ViewLookup() {}

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
