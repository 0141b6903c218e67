package C3;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.common.primitives.Ints;

/**
 * Shrunk static holder: a Kotlin string-template concatenation, androidx TextViewCompat.setTextAppearance
 * and Guava's Ints.saturatedCast.
 */
public final class s_2 {
    private s_2() {
    }

    /** "$first$second". */
    public static String T(String first, String second) {
        return first + second;
    }

    /** TextViewCompat.setTextAppearance. */
    public static void c0(TextView textView, int resId) {
        TextViewCompat.setTextAppearance(textView, resId);
    }

    /** Ints.saturatedCast. */
    public static int Y(long value) {
        return Ints.saturatedCast(value);
    }
}
