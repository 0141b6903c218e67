/*
 * Completes animations for one of two targets, chosen by the constructor that built the listener
 * and kept in variant. When an animation is cancelled, Android calls onAnimationCancel before
 * onAnimationEnd, so both variants record cancelled first and onAnimationEnd then skips the
 * completion work. For a PlayerHoldController, a normal end marks the controller completed, pushes
 * progress 1.0 to its progress listener and runs its onComplete callback.
 */
package app.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/* Serves two targets: variant 0 a PlayerHoldController, variant 1 a list fast scroller. */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int variant;
    public final Object target;
    /**
     * Variant 0 never resets this flag, so after one cancel every later end on the same listener
     * is ignored; variant 1 clears it at its next end.
     */
    public boolean cancelled;

    public AnimationEndListener(PlayerHoldController controller) {
        this.variant = 0;
        this.target = controller;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (this.variant) {
            case 0:
                this.cancelled = true;
                return;
            default:
                this.cancelled = true;
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.variant) {
            case 0: {
                PlayerHoldController controller = (PlayerHoldController) this.target;
                // The reference is cleared only while it still points at this animation, so an
                // animator started after this one is kept.
                if (controller.animator == animation) {
                    controller.animator = null;
                }
                if (!this.cancelled) {
                    controller.completed = true;
                    controller.progressListener.setHoldProgress(1.0f);
                    controller.onComplete.invoke();
                }
                return;
            }
            default:
                if (this.cancelled) {
                    this.cancelled = false;
                } else {
                    w1.u_2 scroller = (w1.u_2) this.target;
                    if (((Float) scroller.z.getAnimatedValue()).floatValue() == 0.0f) {
                        scroller.A = 0;
                        scroller.f(0);
                    } else {
                        scroller.A = 2;
                        scroller.s.invalidate();
                    }
                }
                return;
        }
    }

    public AnimationEndListener(w1.u_2 scroller) {
        this.variant = 1;
        this.target = scroller;
        this.cancelled = false;
    }
}
