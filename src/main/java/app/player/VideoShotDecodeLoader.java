/*
 * Coroutine body that decodes a video-shot image from the captured bytes using VideoShotCache's
 * shared RGB_565, unscaled options. If decoding fails, it logs the index and byte count and
 * substitutes the shared placeholder bitmap. It then stores the result in the cache under its
 * index while holding the cache lock, and returns it.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import logging.AppLog;

public final class VideoShotDecodeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the scope passed to create; invokeSuspend never reads it.
     */
    public Object L$0;
    public final byte[] $bytes;
    public final VideoShotCache this$0;
    public final int $index;

    public VideoShotDecodeLoader(int $index, VideoShotCache this$0, Continuation continuation, byte[] bArr) {
        super(2, continuation);
        this.$bytes = bArr;
        this.this$0 = this$0;
        this.$index = $index;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        VideoShotDecodeLoader videoShotDecodeLoader = new VideoShotDecodeLoader(this.$index, this.this$0, continuation, this.$bytes);
        videoShotDecodeLoader.L$0 = obj;
        return videoShotDecodeLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoShotDecodeLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // decodeByteArray returns null when the bytes are not a decodable image.
        Bitmap d = BitmapFactory.decodeByteArray(this.$bytes, 0, this.$bytes.length, VideoShotCache.decodeOptions);
        if (d == null) {
            int index = this.$index;
            int numBytes = this.$bytes.length;
            AppLog.error("VideoShotCache", "decode videoshot bitmap failed: index=" + index + " size=" + numBytes, null);
            // The placeholder is created on the first failure and then shared by all later
            // failures; it is cached under this index just like a decoded bitmap.
            d = (Bitmap) VideoShotCache.placeholderBitmap.getValue();
        }
        VideoShotCache videoShotCache = this.this$0;
        Object lock = videoShotCache.lock;
        int i = this.$index;
        // This uses the same lock as VideoShotCache.clear, so the put cannot interleave with
        // evictAll.
        synchronized (lock) {
            // The LruCache holds three entries, so a put for a fourth index evicts the one used
            // least recently.
            videoShotCache.cache.put(Integer.valueOf(i), d);
        }
        return d;
    }
}
