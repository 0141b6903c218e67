package C3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

/**
 * Shrunk static holder: kotlin.math.MathKt.roundToInt, kotlin.LazyKt.lazy and
 * androidx.viewbinding.ViewBindings.findChildViewById.
 */
public final class i_2 {
    private i_2() {
    }

    /** MathKt.roundToInt(Double). */
    public static int G(double value) {
        return MathKt.roundToInt(value);
    }

    /** MathKt.roundToInt(Float). */
    public static int H(float value) {
        return MathKt.roundToInt(value);
    }

    /** ViewBindings.findChildViewById. */
    public static <T extends View> T l(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** LazyKt.lazy(initializer). */
    public static Lazy w(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }

    /**
     * The listener a page hands its clicks to: the first of the fragment's parent fragments, then
     * its activity, that is an ItemListener; null when none is.
     */
    public static app.bangumi.detail.ItemListener m(androidx.fragment.app.Fragment fragment) {
        for (androidx.fragment.app.Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof app.bangumi.detail.ItemListener) {
                return (app.bangumi.detail.ItemListener) parent;
            }
        }
        Object activity = fragment.getActivity();
        return activity instanceof app.bangumi.detail.ItemListener ? (app.bangumi.detail.ItemListener) activity : null;
    }
}
