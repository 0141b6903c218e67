package androidx.lifecycle;

import android.app.Activity;

/**
 * Static members of androidx.lifecycle that R8 moved into one class: b = LifecycleOwnerKt.getLifecycleScope,
 * c = ReportFragment.injectIfNeededIn.
 */
public final class F_2 {
    private F_2() {
    }

    public static LifecycleCoroutineScope b(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static void c(Activity activity) {
        ReportFragment.injectIfNeededIn(activity);
    }
}
