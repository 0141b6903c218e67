/*
 * A coroutine body that turns its captured byte array into a Bitmap. g makes a fresh copy bound to
 * the given continuation through j, then runs o with the unit value. o decodes the whole array,
 * from offset 0 to its length.
 */
package app.bitmap;

import android.graphics.BitmapFactory;

public final class ByteBitmapDecoder extends u3.h_2 implements B3.p_2 {
    public final byte[] bytes;

    public ByteBitmapDecoder(byte[] bytes, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.bytes = bytes;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        return ((ByteBitmapDecoder) j((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object value, kotlin.coroutines.Continuation continuation) {
        return new ByteBitmapDecoder(this.bytes, continuation);
    }

    @Override
    public final Object o(Object result) {
        C3.j.q(result);
        // BitmapFactory returns null when the bytes cannot be decoded, so callers must handle a
        // null result.
        return BitmapFactory.decodeByteArray(this.bytes, 0, this.bytes.length);
    }
}
