package app.common;

import app.player.DanmakuLevel;
import app.player2.GainParams;

/**
 * The companion objects of the player's enums, one class for several owners (the constructor's
 * kind: 21 = PlayerKind, 22 = AudioLeveler), with the audio leveller's helpers: the tuning of each
 * audio level, the one-pole smoothing coefficient and the dB to linear conversion.
 */
public final class Companions {
    public final int kind;

    public Companions(int kind) {
        this.kind = kind;
    }

    /** Off keeps unity gain; each higher level lets the gain move further and react faster. */
    public static GainParams paramsFor(DanmakuLevel level) {
        switch (level) {
            case Low:
                return params(6.0, -6.0, 20.0, 0.2, 3.0);
            case Medium:
                return params(10.0, -10.0, 10.0, 0.1, 2.0);
            case High:
                return params(15.0, -15.0, 5.0, 0.05, 1.0);
            default:
                return params(0.0, 0.0, 10.0, 0.05, 1.0);
        }
    }

    private static GainParams params(double maxGainDb, double minGainDb, double integrationSec, double attackSec, double releaseSec) {
        return new GainParams(0.0, maxGainDb, minGainDb, -50.0, 3.0, integrationSec, attackSec, releaseSec,
                dbToLinear(0.0), dbToLinear(maxGainDb), dbToLinear(minGainDb));
    }

    /** The share of the way to the target that a step of dtSec covers with time constant tauSec. */
    public static double smoothingCoefficient(double dtSec, double tauSec) {
        return tauSec <= 0.0 ? 1.0 : 1.0 - Math.exp(-dtSec / tauSec);
    }

    public static float dbToLinear(double db) {
        return (float) Math.pow(10.0, db / 20.0);
    }
}
