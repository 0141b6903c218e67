/*
 * Describes one selectable shortcut action: a type key, a display label and whether a value must
 * be supplied with it, with value equality over all three fields.
 */
package app.player;

public final class PlayerCustomShortcutActionOption {
    public final String type;
    public final String label;
    public final boolean requiresValue;

    /**
     * Parameter order is type, requiresValue, label, unlike the field order, so positional callers
     * must pass the flag second.
     */
    public PlayerCustomShortcutActionOption(String type, boolean requiresValue, String label) {
        this.type = type;
        this.label = label;
        this.requiresValue = requiresValue;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerCustomShortcutActionOption) || !C3.j.c(this.type, ((PlayerCustomShortcutActionOption) obj).type) || !C3.j.c(this.label, ((PlayerCustomShortcutActionOption) obj).label) || this.requiresValue != ((PlayerCustomShortcutActionOption) obj).requiresValue) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // 1231 and 1237 are the hash values Boolean uses for true and false, added after the two
        // string fields are combined.
        return c.g_2.a(this.type.hashCode() * 31, 31, this.label) + (this.requiresValue ? 1231 : 1237);
    }

    public String toString() {
        return "PlayerCustomShortcutActionOption(type=" + this.type + ", label=" + this.label + ", requiresValue=" + this.requiresValue + ")";
    }
}
