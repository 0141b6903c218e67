package app.textfield;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import shape.ShapeModel;
import shape.ShapeState;
import shape.ShapedDrawable;

/**
 * Constant state that carries the cutout rectangle. The copy constructor shares the same RectF, so
 * changing it affects every copy.
 */
public final class CutoutShapeDrawable extends ShapeState {
    public final RectF rect;

    public CutoutShapeDrawable(ShapeModel model, RectF rect) {
        super(model);
        this.rect = rect;
    }

    @Override
    public final Drawable newDrawable() {
        ShapedDrawable drawable = new CutoutShapeDrawableCopy(this);
        // Invalidated at once so the new drawable is redrawn on first use.
        drawable.invalidateSelf();
        return drawable;
    }

    public CutoutShapeDrawable(CutoutShapeDrawable other) {
        super(other);
        this.rect = other.rect;
    }
}
