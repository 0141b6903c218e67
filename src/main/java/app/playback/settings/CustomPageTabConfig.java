/*
 * Names one tab of a custom page by a source type and an optional source key; toKey folds them
 * into a lookup string, while equals and hashCode use the raw fields.
 */
package app.playback.settings;

import java.util.Locale;
import kotlin.text.StringsKt;

public final class CustomPageTabConfig {

    public final String sourceType;
    public final String sourceKey;

    /**
     * Leaves sourceKey null, so toKey yields the bare lower-cased type.
     */
    public CustomPageTabConfig(String sourceType) {
        this.sourceType = sourceType;
        this.sourceKey = null;
    }

    /** Lower-cased source type, followed by ":" and the trimmed source key when one is set. */
    public final String toKey() {
        String type = this.sourceType;
        C3.j.g(type, "sourceType");
        // Trims, then lowercases with Locale.ROOT, so the result does not vary with padding or the
        // device locale; e.g. " Fav " becomes "fav".
        String lowerCase = StringsKt.trim(type).toString().toLowerCase(Locale.ROOT);
        C3.j.f(lowerCase, "toLowerCase(...)");
        String key = this.sourceKey;
        String trimmedKey = null;
        if (key != null) {
            String string = StringsKt.trim(key).toString();
            // A key that trims to blank counts as absent, so ("fav", "  ") gives "fav", not
            // "fav:".
            if (string == null || StringsKt.isBlank(string)) {
                string = null;
            }
            trimmedKey = string;
        }
        return trimmedKey != null ? A.j.f(lowerCase, ":", trimmedKey) : lowerCase;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomPageTabConfig)) {
            return false;
        }
        CustomPageTabConfig customPageTabConfig = (CustomPageTabConfig) obj;
        // Raw values are compared, so "Fav" and " fav" are different configs even though their
        // toKey results match.
        return C3.j.c(this.sourceType, customPageTabConfig.sourceType) && C3.j.c(this.sourceKey, customPageTabConfig.sourceKey);
    }

    @Override
    public final int hashCode() {
        int hash = this.sourceType.hashCode() * 31;
        String key = this.sourceKey;
        return hash + (key == null ? 0 : key.hashCode());
    }

    @Override
    public final String toString() {
        return "CustomPageTabConfig(sourceType=" + this.sourceType + ", sourceKey=" + this.sourceKey + ")";
    }

    public CustomPageTabConfig(String sourceType, String sourceKey) {
        this.sourceType = sourceType;
        this.sourceKey = sourceKey;
    }
}
