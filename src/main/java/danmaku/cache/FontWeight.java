package danmaku.cache;

import android.graphics.Typeface;

/** The danmaku text weight; prefValue is what the settings store. */
public enum FontWeight {
    Normal("normal", Typeface.DEFAULT),
    Bold("bold", Typeface.DEFAULT_BOLD);

    public final String prefValue;
    public final Typeface typeface;

    FontWeight(String prefValue, Typeface typeface) {
        this.prefValue = prefValue;
        this.typeface = typeface;
    }
}
