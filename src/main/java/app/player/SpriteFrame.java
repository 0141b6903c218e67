/*
 * Pairs a sprite-sheet bitmap with the rectangle that cuts one frame out of it, compared and
 * hashed by both.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class SpriteFrame {
    public final Bitmap spriteSheet;
    public final Rect srcRect;

    public SpriteFrame(Bitmap bitmap, Rect rect) {
        this.spriteSheet = bitmap;
        this.srcRect = rect;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpriteFrame) || !C3.j.c(this.spriteSheet, ((SpriteFrame) obj).spriteSheet) || !C3.j.c(this.srcRect, ((SpriteFrame) obj).srcRect)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Both fields are dereferenced, so a SpriteFrame built with a null bitmap or rect throws
        // NullPointerException here.
        return (this.spriteSheet.hashCode() * 31) + this.srcRect.hashCode();
    }

    public String toString() {
        return "SpriteFrame(spriteSheet=" + this.spriteSheet + ", srcRect=" + this.srcRect + ")";
    }
}
