/*
 * A one-argument function that ignores the Bitmap it receives and returns the shared unit value.
 */
package app.bitmap;

import android.graphics.Bitmap;

public final class BitmapIgnorer extends C3.k_2 implements B3.l_2 {
    public static final BitmapIgnorer INSTANCE = new BitmapIgnorer();

    public BitmapIgnorer() {
        super(1);
    }

    @Override
    public final Object b(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        return n3.k_2.a;
    }
}
