/*
 * View holder for a recommendation card. It holds the card binding and the callbacks it is given
 * for tag clicks, overlay actions, the more button, and overlay closing, selection and open
 * checks. On construction it sizes the root view from optional dimension resources and, on API 21
 * and above, installs a state-list animator on the card.
 */
package app.card;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.action.ActionHandler;
import app.anim.StateListAnimatorHelper;
import app.player.layout.RecommendCardBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RecommendCardHolder extends RecyclerView.ViewHolder {
    public final RecommendCardBinding binding;
    public final Function3 onTagClick;
    public final Function2 onOverlayAction;
    public final Function3 onMoreClick;
    public final Function1 closeOverlay;
    public final Function1 selectOverlayAction;
    public final Function1 isOverlayOpen;
    /**
     * Dimension resource ids for the card's width and its uniform margin. A null id leaves that
     * layout parameter unchanged.
     */
    public final Integer widthRes;
    public final Integer marginRes;

    public RecommendCardHolder(RecommendCardBinding binding, Integer widthRes, Integer marginRes, CardActionReference onTagClick, CardLongClickReference onOverlayAction, CardActionReference onMoreClick, ActionHandler closeOverlay, ActionHandler selectOverlayAction, ActionHandler isOverlayOpen) {
        super(binding.root);
        this.binding = binding;
        this.widthRes = widthRes;
        this.marginRes = marginRes;
        this.onTagClick = onTagClick;
        this.onOverlayAction = onOverlayAction;
        this.onMoreClick = onMoreClick;
        this.closeOverlay = closeOverlay;
        this.selectOverlayAction = selectOverlayAction;
        this.isOverlayOpen = isOverlayOpen;
        applyLayoutSizes();
        MaterialCardView root = binding.root;
        // setStateListAnimator exists only from API 21, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= 21) {
            root.setStateListAnimator(StateListAnimatorHelper.createCardAnimator(root.getContext()));
        }
    }

    /**
     * Shifts both badges and both overlays vertically by the same amount: 0.2 times the tallest of
     * the four views, plus 0.2 times (tx + ty). For example, badge heights of 40 and 30, overlay
     * heights of 50 and 20, tx = 10 and ty = 0 give 0.2*50 + 0.2*10 = 12 px.
     */
    public static final void applyTranslation(RecommendCardHolder holder, int tx, int ty) {
        RecommendCardBinding cardBinding = holder.binding;
        int factor = Math.max(cardBinding.badgeStart.getHeight(), cardBinding.badgeEnd.getHeight());
        int max = Math.max(factor, Math.max(cardBinding.overlayStart.getHeight(), cardBinding.overlayEnd.getHeight()));
        float duration = ((float) max) * 0.2f;
        float factor2 = ((float) (tx + ty)) * 0.2f + duration;
        cardBinding.badgeStart.setTranslationY(factor2);
        cardBinding.overlayStart.setTranslationY(factor2);
        cardBinding.badgeEnd.setTranslationY(factor2);
        cardBinding.overlayEnd.setTranslationY(factor2);
    }

    /**
     * Applies widthRes and marginRes to the root's layout params. setLayoutParams is called only
     * when a value actually changes, which avoids a needless relayout when the holder is
     * constructed.
     */
    public final void applyLayoutSizes() {
        MaterialCardView root = this.binding.root;
        Integer num = this.widthRes;
        if (num != null) {
            int size = root.getResources().getDimensionPixelSize(num.intValue());
            // The width is clamped to at least 1 px, so a zero-size dimension never produces a
            // zero width.
            int width = Math.max(size, 1);
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            // If the root has no layout params yet, its width is left as it is.
            if (layoutParams != null && layoutParams.width != width) {
                layoutParams.width = width;
                root.setLayoutParams(layoutParams);
            }
        }
        Integer num2 = this.marginRes;
        if (num2 != null) {
            int size2 = root.getResources().getDimensionPixelSize(num2.intValue());
            // A negative margin is clamped to 0, and the margin is applied to all four sides.
            // Layout params that are not MarginLayoutParams are skipped.
            int margin = Math.max(size2, 0);
            ViewGroup.LayoutParams layoutParams2 = root.getLayoutParams();
            ViewGroup.MarginLayoutParams lp = layoutParams2 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
            if (lp != null && (lp.leftMargin != margin || lp.topMargin != margin || lp.rightMargin != margin || lp.bottomMargin != margin)) {
                lp.setMargins(margin, margin, margin, margin);
                root.setLayoutParams(lp);
            }
        }
    }
}
