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

    /** Merged app helper: the label of a subtitle language code (the code itself when it has none). */
    public static String f0(String lang) {
        switch (lang) {
            case "auto": return "自动";
            case "zh-Hans": return "中文（简体）";
            case "zh-Hant": return "中文（繁体）";
            case "en": return "英语";
            case "ja": return "日语";
            case "ko": return "韩语";
            default: return lang;
        }
    }
}
