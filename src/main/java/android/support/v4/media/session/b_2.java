/*
 * Static forwarders to androidx: a drawable lookup that handles vector drawables, a null check
 * with a message, and font-file helpers that close quietly, create a temp file, or copy a stream
 * or raw resource into a file. The class keeps no state.
 */
package android.support.v4.media.session;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.util.Preconditions;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

/**
 * Static members of androidx that R8 moved into one class: y = AppCompatResources.getDrawable,
 * e = Preconditions.checkNotNull, and TypefaceCompatUtil's k = closeQuietly, G = getTempFile,
 * q and p = copyToFile.
 */
public final class b_2 {
    private b_2() {
    }

    public static Drawable y(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static Object e(Object reference, String message) {
        // Returns the reference itself so a call can be chained; a null reference throws
        // NullPointerException carrying the message.
        return Preconditions.checkNotNull(reference, message);
    }

    public static void k(Closeable closeable) {
        TypefaceCompatUtil.closeQuietly(closeable);
    }

    public static File G(Context context) {
        return TypefaceCompatUtil.getTempFile(context);
    }

    /**
     * A failed copy is reported as false, which callers must check.
     */
    public static boolean q(File file, InputStream stream) {
        return TypefaceCompatUtil.copyToFile(file, stream);
    }

    public static boolean p(File file, Resources resources, int id) {
        return TypefaceCompatUtil.copyToFile(file, resources, id);
    }

}
