/*
 * Pairs a list of choices with the index of the checked one, and compares and hashes both. The
 * constructor takes checkedIndex first and choices second, and it does not check the index against
 * the list size.
 */
package app.player;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutValuePickerConfig {
    public final List choices;
    public final int checkedIndex;

    public ShortcutValuePickerConfig(int checkedIndex, ArrayList choices) {
        this.choices = choices;
        this.checkedIndex = checkedIndex;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShortcutValuePickerConfig)) {
            return false;
        }
        ShortcutValuePickerConfig shortcutValuePickerConfig = (ShortcutValuePickerConfig) obj;
        if (C3.j.c(this.choices, shortcutValuePickerConfig.choices) && this.checkedIndex == shortcutValuePickerConfig.checkedIndex) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // An empty list hashes to 1, so an empty config with checkedIndex 2 hashes to 31 + 2 = 33.
        return (this.choices.hashCode() * 31) + this.checkedIndex;
    }

    public final String toString() {
        return "PlayerCustomShortcutValuePickerConfig(choices=" + this.choices + ", checkedIndex=" + this.checkedIndex + ")";
    }
}
