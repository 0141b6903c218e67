package app.lookup;

import app.player.DanmakuLevel;

/**
 * Finds an enum constant by its stored key. Kind 11 looks up DanmakuLevel (the audio leveller
 * level: "off", "low", "medium", "high").
 */
public final class KeyLookup {
    public final int kind;

    public KeyLookup(int kind) {
        this.kind = kind;
    }

    /** The constant whose key is [key], or null. */
    public Object get(String key) {
        if (kind == 11) {
            for (DanmakuLevel level : DanmakuLevel.values()) {
                if (level.key.equals(key)) return level;
            }
        }
        return null;
    }
}
