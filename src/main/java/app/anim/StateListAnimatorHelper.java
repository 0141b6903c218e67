/*
 * Builds a StateListAnimator that scales a view to 1.05 while it is focused and back to 1
 * otherwise, with each change taking 120 ms.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.StateListAnimator;
import android.content.Context;

/** The focus animation of a video card: it grows a little while focused. */
public final class StateListAnimatorHelper {
    private StateListAnimatorHelper() {
    }

    public static StateListAnimator createCardAnimator(Context context) {
        StateListAnimator animator = new StateListAnimator();
        // Order matters because the first matching state set wins and the empty set matches every
        // state, so the focused entry must come before it.
        animator.addState(new int[] {android.R.attr.state_focused}, scale(null, 1.05f));
        animator.addState(new int[0], scale(null, 1f));
        return animator;
    }

    private static ObjectAnimator scale(Object target, float to) {
        // The target is left null; the state list animator sets it to the view it is attached to.
        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", to), PropertyValuesHolder.ofFloat("scaleY", to));
        a.setDuration(120);
        return a;
    }
}
