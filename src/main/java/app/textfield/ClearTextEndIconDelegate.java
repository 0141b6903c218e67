/*
 * End-icon behaviour for a text field's clear button: the icon appears with a combined scale and
 * fade animation and disappears with a fade. setUp must run before animateIcon, because it creates
 * both animators. Visibility depends on focus on either the field or the icon, together with
 * non-empty text. The field and the icon share one focus listener. updateIconState acts only when
 * the host has no suffix text, while onEditTextFocusChanged acts only when it has suffix text.
 */
package app.textfield;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.animation.AnimationUtils;
import runnables.FrameRequest;
import com.google.android.material.motion.MotionUtils;

public final class ClearTextEndIconDelegate extends EndIconDelegate {
    public final ClickHandler clickListener;
    public EditText editText;
    public final FocusHandler focusListener;
    public final TimeInterpolator scaleInterpolator;
    public ValueAnimator hideAnimator;
    public final int scaleDuration;
    public final TimeInterpolator fadeInterpolator;
    public AnimatorSet showAnimator;
    public final int fadeDuration;

    public ClearTextEndIconDelegate(EndIconHost host) {
        super(host);
        this.clickListener = new ClickHandler(this, 0);
        this.focusListener = new FocusHandler(this, 0);
        // Both durations read the same theme attribute and differ only in their fallback: 100 ms
        // for the fade and 150 ms for the scale when the theme gives no value.
        this.fadeDuration = MotionUtils.resolveThemeDuration(host.getContext(), 2130969413, 100);
        this.scaleDuration = MotionUtils.resolveThemeDuration(host.getContext(), 2130969413, 150);
        this.fadeInterpolator = MotionUtils.resolveThemeInterpolator(host.getContext(), 2130969422, AnimationUtils.LINEAR_INTERPOLATOR);
        this.scaleInterpolator = MotionUtils.resolveThemeInterpolator(host.getContext(), 2130969420, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
    }

    public final void animateIcon(boolean show) {
        boolean alreadyInState;
        // alreadyInState is true when the icon already has the requested visibility. The animation
        // is then started and ended at once, so its listeners still run without a visible
        // transition.
        if (this.host.isEndIconVisible() == show) {
            alreadyInState = true;
        } else {
            alreadyInState = false;
        }

        // A show request while the show animation is running is ignored, so it is not restarted
        // from the beginning. A hide request always cancels the show and restarts the fade-out.
        if (show && !this.showAnimator.isRunning()) {
            this.hideAnimator.cancel();
            this.showAnimator.start();
            if (alreadyInState) {
                this.showAnimator.end();
            }
        } else if (!show) {
            this.showAnimator.cancel();
            this.hideAnimator.start();
            if (alreadyInState) {
                this.hideAnimator.end();
            }
        }
    }

    // The clear icon shows only while the field or the icon has focus and the field has text
    public final boolean isClearVisible() {
        EditText field = this.editText;
        boolean visible;
        // A null field gives false, so the icon stays hidden until setEditText supplies a field.
        if (field != null && (field.hasFocus() || this.hostView.hasFocus()) && this.editText.getText().length() > 0) {
            visible = true;
        } else {
            visible = false;
        }

        return visible;
    }

    @Override
    public final void setUp() {
        // Show plays a scale from 0.8 to full size together with a fade from 0 to 1. Hide is a
        // single fade from 1 to 0 that shares the fade interpolator and duration.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleAnimator.setInterpolator(this.scaleInterpolator);
        scaleAnimator.setDuration((long)this.scaleDuration);
        scaleAnimator.addUpdateListener(new AnimationUpdateHandler(this, 1));
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        TimeInterpolator interpolator = this.fadeInterpolator;
        fadeInAnimator.setInterpolator(interpolator);
        int duration = this.fadeDuration;
        fadeInAnimator.setDuration((long)duration);
        fadeInAnimator.addUpdateListener(new AnimationUpdateHandler(this, 0));
        AnimatorSet showSet = new AnimatorSet();
        this.showAnimator = showSet;
        showSet.playTogether(scaleAnimator, fadeInAnimator);
        this.showAnimator.addListener(new AnimationStateHandler(this, 0));
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOutAnimator.setInterpolator(interpolator);
        fadeOutAnimator.setDuration((long)duration);
        fadeOutAnimator.addUpdateListener(new AnimationUpdateHandler(this, 0));
        this.hideAnimator = fadeOutAnimator;
        fadeOutAnimator.addListener(new AnimationStateHandler(this, 1));
    }

    @Override
    public final void onEditTextFocusChanged(boolean visible) {
        if (this.host.suffixText == null) {
            return;
        }

        this.animateIcon(visible);
    }

    @Override
    public final void refresh() {
        EditText field = this.editText;
        if (field != null) {
            // Posts the refresh to the field's message queue instead of running it now, and does
            // nothing before a field is set.
            field.post(new FrameRequest(this, 9));
        }

    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Sets visibility directly, without animation, from the new field's current focus and
        // text.
        this.inputLayout.setEndIconVisible(this.isClearVisible());
    }

    @Override
    public final void updateIconState() {
        if (this.host.suffixText != null) {
            return;
        }

        this.animateIcon(this.isClearVisible());
    }

    @Override
    public final int getIconContentDescriptionRes() {
        return 2131820592;
    }

    @Override
    public final int getIconDrawableRes() {
        return 2131231053;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final View.OnFocusChangeListener getOnIconViewFocusChangeListener() {
        return this.focusListener;
    }
}
