package app.bitmap;

import android.graphics.BitmapFactory;

/**
 * Decodes the whole byte array into a Bitmap, which is null if the bytes cannot be decoded.
 */
public final class ByteBitmapDecoder extends u3.h_2 implements B3.p_2 {
    public final byte[] bytes;

    public ByteBitmapDecoder(byte[] bytes, s3.d_2 continuation) {
        super(2, continuation);
        this.bytes = bytes;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        return ((ByteBitmapDecoder) j((K3.A_2) scope, (s3.d_2) continuation)).o(n3.k_2.a);
    }

    @Override
    public final s3.d_2 j(Object value, s3.d_2 continuation) {
        // Each new instance shares the same array reference.
        return new ByteBitmapDecoder(this.bytes, continuation);
    }

    @Override
    public final Object o(Object result) {
        C3.j.q(result);
        return BitmapFactory.decodeByteArray(this.bytes, 0, this.bytes.length);
    }
}
