/*
 * Shows one frame of a sprite sheet as a preview tile. onMeasure sizes the view from a short-edge
 * length and an aspect ratio (16:9 by default). onDraw centre-crops the frame's source rectangle
 * to that ratio and stretches it over the whole view. Changing the aspect ratio or the short edge
 * requests a new layout, while setting a frame only redraws. The plain-named accessors delegate to
 * the suffixed ones, so both read and write the same field.
 */
package blbl.cat3399.feature.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.player.SpriteFrame;

import blbl.cat3399.R;

import math.MathUtils;

import util.FloatUtils;

public final class VideoShotPreviewView extends View {
    public final Paint bitmapPaint;
    public int aspectHeight;
    public int aspectWidth;
    public final Rect dstRect;
    public SpriteFrame spriteFrame;
    public int shortEdgePx;
    public final Rect srcRect;

    public VideoShotPreviewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (Build.VERSION.SDK_INT < 21) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.aspectWidth = 16;
        this.aspectHeight = 9;
        // The default short edge comes from the preview tile height resource.
        this.shortEdgePx = context.getResources().getDimensionPixelSize(R.dimen.player_shot_preview_tile_height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SpriteFrame spriteFrame = this.spriteFrame;
        if (spriteFrame == null) {
            return;
        }
        Rect src = this.srcRect;
        src.set(spriteFrame.srcRect);
        int frameWidth = Math.max(1, src.width());
        int frameHeight = Math.max(1, src.height());
        // Dividing by at least 1 guards against a zero height; setAspectRatio also keeps both
        // terms at 1 or more.
        float targetAspect = (float) this.aspectWidth / Math.max(1, this.aspectHeight);
        float frameWidthF = frameWidth;
        float frameHeightF = frameHeight;
        float targetRatio = targetAspect;
        float frameAspect = frameWidthF / frameHeightF;
        if (Math.abs(frameAspect - targetRatio) < 0.001f) {
            // Aspect ratios already match, so the whole frame is drawn.
        } else if (frameAspect > targetRatio) {
            int cropWidth = MathUtils.clamp(FloatUtils.roundToInt(frameHeightF * targetRatio), 1, frameWidth);
            int offsetX = Math.max(0, (frameWidth - cropWidth) / 2);
            src.left = src.left + offsetX;
            src.right = src.left + cropWidth;
        } else {
            // A frame taller than the target loses rows top and bottom; a 160×120 frame at 16:9
            // keeps 90 rows, starting 15 rows down.
            int cropHeight = MathUtils.clamp(FloatUtils.roundToInt(frameWidthF / MathUtils.atLeast(targetRatio, 1.0E-4f)), 1, frameHeight);
            int offsetY = Math.max(0, (frameHeight - cropHeight) / 2);
            src.top = src.top + offsetY;
            src.bottom = src.top + cropHeight;
        }
        int width = getWidth();
        int height = getHeight();
        Rect dst = this.dstRect;
        dst.set(0, 0, width, height);
        // The cropped source fills the full view bounds, so a view whose shape differs from the
        // ratio stretches the image.
        canvas.drawBitmap(spriteFrame.spriteSheet, src, dst, this.bitmapPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float targetAspect = (float) this.aspectWidth / Math.max(1, this.aspectHeight);
        // The short edge becomes the height for landscape or square ratios and the width for
        // portrait ones; short edge 90 gives 160×90 at 16:9 and 90×160 at 9:16.
        int measuredWidth = Math.max(1, this.shortEdgePx);
        int measuredHeight = measuredWidth;
        if (targetAspect < 1.0f) {
            measuredHeight = Math.max(1, FloatUtils.roundToInt(measuredWidth / MathUtils.atLeast(targetAspect, 1.0E-4f)));
        } else {
            measuredWidth = Math.max(1, FloatUtils.roundToInt(measuredHeight * targetAspect));
        }
        // Mode 0 is UNSPECIFIED and imposes no limit; any other mode caps the size at the spec's
        // size.
        int maxWidth = View.MeasureSpec.getMode(widthMeasureSpec) == 0 ? Integer.MAX_VALUE : Math.max(1, View.MeasureSpec.getSize(widthMeasureSpec));
        int maxHeight = View.MeasureSpec.getMode(heightMeasureSpec) == 0 ? Integer.MAX_VALUE : Math.max(1, View.MeasureSpec.getSize(heightMeasureSpec));
        if (measuredWidth > maxWidth || measuredHeight > maxHeight) {
            // Both sides shrink by the same factor so the ratio is kept; 160×90 under an 80 px
            // width cap scales by 0.5 to 80×45.
            float scale = Math.min(maxWidth / (float) measuredWidth, maxHeight / (float) measuredHeight);
            measuredWidth = Math.max(1, FloatUtils.roundToInt(measuredWidth * scale));
            measuredHeight = Math.max(1, FloatUtils.roundToInt(measuredHeight * scale));
        }
        // resolveSize lets an EXACTLY spec override the computed size.
        setMeasuredDimension(View.resolveSize(measuredWidth, widthMeasureSpec), View.resolveSize(measuredHeight, heightMeasureSpec));
    }

    /**
     * Values below 1 become 1, and an unchanged ratio skips the relayout.
     */
    public final void setAspectRatio(int width, int height) {
        int clampedWidth = Math.max(1, width);
        int clampedHeight = Math.max(1, height);
        if (this.aspectWidth == clampedWidth && this.aspectHeight == clampedHeight) {
            return;
        }
        this.aspectWidth = clampedWidth;
        this.aspectHeight = clampedHeight;
        requestLayout();
    }

    public final SpriteFrame getSpriteFrame$app_kitkatRelease() {
        return spriteFrame;
    }

    /**
     * Values below 1 become 1, and an unchanged size skips the relayout.
     */
    public final void setShortEdge$app_kitkatRelease(int sizePx) {
        int clampedSize = Math.max(1, sizePx);
        if (this.shortEdgePx == clampedSize) {
            return;
        }
        this.shortEdgePx = clampedSize;
        requestLayout();
    }

    /**
     * The frame does not affect the measured size, so a redraw is enough.
     */
    public final void setSpriteFrame$app_kitkatRelease(SpriteFrame frame) {
        this.spriteFrame = frame;
        invalidate();
    }

    /** The sprite frame and the short edge under the names the player code calls them by. */
    public final SpriteFrame getSpriteFrame() {
        return getSpriteFrame$app_kitkatRelease();
    }

    public final void setSpriteFrame(SpriteFrame frame) {
        setSpriteFrame$app_kitkatRelease(frame);
    }

    public final void setShortEdge(int sizePx) {
        setShortEdge$app_kitkatRelease(sizePx);
    }
}
