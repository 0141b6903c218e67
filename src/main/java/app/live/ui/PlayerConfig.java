package app.live.ui;

import app.player2.PlayerKind;
import danmaku.cache.DanmakuSettings;

/**
 * The live player's settings for the current room: engine, quality (qn), the 1-based play line,
 * the failovers in a row from the origin lines, the high-bitrate flag, the danmaku settings and
 * the debug overlay flag (the player's line state is part of it).
 */
public final class PlayerConfig {
    public final PlayerKind engineKind;
    public final int targetQn;
    public final int lineOrder;
    public final int originFailCount;
    public final boolean highBitrateEnabled;
    public final DanmakuSettings danmakuSettings;
    public final boolean debugEnabled;

    public PlayerConfig(PlayerKind engineKind, int targetQn, int lineOrder, int originFailCount, boolean highBitrateEnabled,
            DanmakuSettings danmakuSettings, boolean debugEnabled) {
        this.engineKind = engineKind;
        this.targetQn = targetQn;
        this.lineOrder = lineOrder;
        this.originFailCount = originFailCount;
        this.highBitrateEnabled = highBitrateEnabled;
        this.danmakuSettings = danmakuSettings;
        this.debugEnabled = debugEnabled;
    }

    /** A copy in which each value whose bit is set in mask (bit 0 = engineKind ... bit 6 = debugEnabled) is kept. */
    public static PlayerConfig copy$default(PlayerConfig c, PlayerKind engineKind, int targetQn, int lineOrder, int originFailCount,
            boolean highBitrateEnabled, DanmakuSettings danmakuSettings, boolean debugEnabled, int mask) {
        return new PlayerConfig((mask & 1) != 0 ? c.engineKind : engineKind, (mask & 2) != 0 ? c.targetQn : targetQn,
                (mask & 4) != 0 ? c.lineOrder : lineOrder, (mask & 8) != 0 ? c.originFailCount : originFailCount,
                (mask & 16) != 0 ? c.highBitrateEnabled : highBitrateEnabled, (mask & 32) != 0 ? c.danmakuSettings : danmakuSettings,
                (mask & 64) != 0 ? c.debugEnabled : debugEnabled);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayerConfig)) return false;
        PlayerConfig p = (PlayerConfig) o;
        return engineKind == p.engineKind && targetQn == p.targetQn && lineOrder == p.lineOrder && originFailCount == p.originFailCount
                && highBitrateEnabled == p.highBitrateEnabled && java.util.Objects.equals(danmakuSettings, p.danmakuSettings)
                && debugEnabled == p.debugEnabled;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(engineKind, targetQn, lineOrder, originFailCount, highBitrateEnabled, danmakuSettings, debugEnabled);
    }

    @Override
    public String toString() {
        return "PlayerConfig(engineKind=" + engineKind + ", targetQn=" + targetQn + ", lineOrder=" + lineOrder + ", originFailCount="
                + originFailCount + ", highBitrateEnabled=" + highBitrateEnabled + ", danmakuSettings=" + danmakuSettings
                + ", debugEnabled=" + debugEnabled + ")";
    }
}
