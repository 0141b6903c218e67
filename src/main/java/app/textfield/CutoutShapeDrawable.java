/*
 * Constant state for a shape drawable that also carries a RectF. newDrawable builds a
 * CutoutShapeDrawableCopy from this state, and the copy constructor shares the same rect object
 * rather than copying it.
 */
package app.textfield;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class CutoutShapeDrawable extends MaterialShapeDrawable.MaterialShapeDrawableState {
    public final RectF rect;

    public CutoutShapeDrawable(ShapeAppearanceModel model, RectF rect) {
        super(model, null);
        this.rect = rect;
    }

    @Override
    public final Drawable newDrawable() {
        MaterialShapeDrawable drawable = new CutoutShapeDrawableCopy(this);
        drawable.invalidateSelf();
        return drawable;
    }

    public CutoutShapeDrawable(CutoutShapeDrawable other) {
        super(other);
        this.rect = other.rect;
    }
}
