/*
 * Shows images from URLs in ImageViews without blocking the UI. load() tags the view with its URL
 * and serves a cached bitmap at once, or shows the placeholder and hands the fetch to a small
 * background pool. The pool decodes the bytes and stores the bitmap in the shared LRU cache. It
 * then posts to the main thread, which sets the bitmap only if the view's tag still holds that
 * URL. Any failure leaves the placeholder in place.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.api.AppSession;
import blbl.cat3399.R;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads images from URLs into ImageViews: fetched with the app's HTTP client off the main thread,
 * decoded, kept in a memory cache, and set on the main thread if the view still wants that URL.
 * Until then (and when the fetch fails) the view shows the placeholder.
 */
public final class ImageLoader {
    public static final ColorDrawable placeholder = new ColorDrawable(0xFF44444C);

    /**
     * Results are posted here because ImageViews may only be changed on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Two daemon threads: at most two fetches run at a time, and they never keep the process
     * alive.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * The limit is in bytes, since sizeOf returns getByteCount: 16 * 1024 * 1024 = 16,777,216, so
     * a 1000x500 ARGB_8888 bitmap uses 2,000,000 of it.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static OkHttpClient plainClient;

    private ImageLoader() {
    }

    public static void load(ImageView view, String url) {
        // Set before anything else, so a later load on the same recycled view replaces the URL
        // that a pending delivery compares against.
        view.setTag(R.id.tag_image_url, url);
        Bitmap cached = url != null ? cache.get(url) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(placeholder);
        // HttpUrl.parse gives null for text that is not an http or https URL, so such URLs, like
        // null, just keep the placeholder.
        HttpUrl httpUrl = url != null ? HttpUrl.parse(url) : null;
        if (httpUrl == null) {
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = fetch(httpUrl);
            if (bitmap == null) {
                return;
            }
            // Cached even when the view has moved on, so the next load of this URL is a hit.
            cache.put(url, bitmap);
            mainHandler.post(() -> {
                if (url.equals(view.getTag(R.id.tag_image_url))) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    /**
     * Returns null for a non-2xx answer, a missing body, an IOException or bytes that
     * BitmapFactory cannot decode.
     */
    private static Bitmap fetch(HttpUrl url) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            byte[] bytes = body.bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Synchronized so that the fallback client is created once. The session's CDN client wins over
     * its general client, and the plain client serves only when neither exists.
     */
    private static synchronized OkHttpClient client() {
        if (AppSession.cdnOkHttp != null) {
            return AppSession.cdnOkHttp;
        }
        if (AppSession.okHttp != null) {
            return AppSession.okHttp;
        }
        if (plainClient == null) {
            plainClient = new OkHttpClient();
        }
        return plainClient;
    }
}
