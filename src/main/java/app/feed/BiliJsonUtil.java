package app.feed;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Small shared helpers that the app's classes call: JSON string reads, hash and text joins for
 * data classes' hashCode/toString, preference writes, fragment-list iteration and media3 renderer
 * capability flags.
 */
public final class BiliJsonUtil {
    private BiliJsonUtil() {
    }

    /** json's string field name, or def; label names the value in the null check. */
    public static String optString(String name, String def, String label, JSONObject json) {
        String value = json.optString(name, def);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, label);
        return value;
    }

    /** (h + the float's hash) * m: one step of a data class's hashCode. */
    public static int combineHash(int h, float value, int m) {
        return (h + Float.hashCode(value)) * m;
    }

    /** sb + value + tail, as text: the end of a data class's toString. */
    public static String appendAndBuild(StringBuilder sb, boolean value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    /** value followed by suffix, e.g. 50 and "%" give "50%". */
    public static String appendSuffix(int value, String suffix) {
        return value + suffix;
    }

    /** prefix followed by the id, e.g. 12 and "tag:" give "tag:12". */
    public static String concat(long id, String prefix) {
        return prefix + id;
    }

    /** first + separator + second. */
    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    /** Iterates a fragment list; label names the list in the null check. */
    public static Iterator fragmentIterator(List fragments, String label) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragments, label);
        return fragments.iterator();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** media3 renderer capability flags (format, adaptive, tunneling, hardware acceleration support). */
    public static int createCapabilities(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport) {
        return androidx.media3.exoplayer.RendererCapabilities.create(formatSupport, adaptiveSupport, tunnelingSupport, hardwareAccelerationSupport);
    }
}
