package danmaku.cache;

import android.graphics.Typeface;

/** The danmaku text weight; prefValue (= key) is what the settings store. */
public enum FontWeight {
    Normal("normal", Typeface.DEFAULT),
    Bold("bold", Typeface.DEFAULT_BOLD);

    public final String prefValue;
    public final String key;
    public final Typeface typeface;

    FontWeight(String prefValue, Typeface typeface) {
        this.prefValue = prefValue;
        this.key = prefValue;
        this.typeface = typeface;
    }
}
