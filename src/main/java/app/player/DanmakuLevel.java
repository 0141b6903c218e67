/*
 * Danmaku density setting with four levels, each carrying a stored key and a Chinese display
 * label.
 */
package app.player;

import app.lookup.KeyLookup;

import java.util.List;
import kotlin.collections.CollectionsKt;

public enum DanmakuLevel {
    Off("off", "关"),
    Low("low", "低"),
    Medium("medium", "中"),
    High("high", "高");

    public static final KeyLookup LOOKUP = new KeyLookup(11);
    /**
     * Declaration order, from Off to High, so list position matches ordinal.
     */
    public static final List ALL = CollectionsKt.listOf(new DanmakuLevel[]{Off, Low, Medium, High});
    public final String key;
    public final String label;

    DanmakuLevel(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
