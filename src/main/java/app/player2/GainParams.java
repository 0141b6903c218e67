/*
 * An immutable bundle of the leveler's tuning: dB targets and limits, the silence gate, time
 * constants, and linear forms of the startup and limit gains. AudioLeveler reads the dB limits
 * when it clamps the desired gain and the linear limits when it clamps the applied gain. Nothing
 * derives one form from the other, so a caller must supply matching values. Equality and hashing
 * cover all eleven fields.
 */
package app.player2;

public final class GainParams {

    /**
     * This is the target gain used before calibration ends.
     */
    public final double startupGainDb;

    public final double maxGainDb;
    public final double minGainDb;
    /**
     * A chunk's RMS in dB must exceed this value to update the power estimate.
     */
    public final double silenceGateDb;
    /**
     * This is how many seconds of gated signal are averaged before smoothing begins.
     */
    public final double calibrationSignalSec;
    /**
     * The time constant for smoothing the power estimate after calibration.
     */
    public final double programIntegrationSec;
    /**
     * Attack applies when the gain falls and release when it rises, both in seconds.
     */
    public final double gainAttackSec;
    public final double gainReleaseSec;

    /**
     * resetState uses this as the starting applied gain unless levelling is off.
     */
    public final float startupGainLinear;
    /**
     * These bound the applied linear gain after each smoothing step.
     */
    public final float maxGainLinear;
    public final float minGainLinear;

    public GainParams(double startupGainDb, double maxGainDb, double minGainDb, double silenceGateDb, double calibrationSignalSec, double programIntegrationSec, double gainAttackSec, double gainReleaseSec, float startupGainLinear, float maxGainLinear, float minGainLinear) {
        this.startupGainDb = startupGainDb;
        this.maxGainDb = maxGainDb;
        this.minGainDb = minGainDb;
        this.silenceGateDb = silenceGateDb;
        this.calibrationSignalSec = calibrationSignalSec;
        this.programIntegrationSec = programIntegrationSec;
        this.gainAttackSec = gainAttackSec;
        this.gainReleaseSec = gainReleaseSec;
        this.startupGainLinear = startupGainLinear;
        this.maxGainLinear = maxGainLinear;
        this.minGainLinear = minGainLinear;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GainParams)) return false;
        GainParams gainParams = (GainParams) o;
        // Double.compare and Float.compare treat NaN as equal to NaN and keep 0.0 apart from -0.0,
        // which matches the hashCode below.
        return Double.compare(startupGainDb, gainParams.startupGainDb) == 0 && Double.compare(maxGainDb, gainParams.maxGainDb) == 0 && Double.compare(minGainDb, gainParams.minGainDb) == 0 && Double.compare(silenceGateDb, gainParams.silenceGateDb) == 0 && Double.compare(calibrationSignalSec, gainParams.calibrationSignalSec) == 0 && Double.compare(programIntegrationSec, gainParams.programIntegrationSec) == 0 && Double.compare(gainAttackSec, gainParams.gainAttackSec) == 0 && Double.compare(gainReleaseSec, gainParams.gainReleaseSec) == 0 && Float.compare(startupGainLinear, gainParams.startupGainLinear) == 0 && Float.compare(maxGainLinear, gainParams.maxGainLinear) == 0 && Float.compare(minGainLinear, gainParams.minGainLinear) == 0;
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier fold over the same eleven fields that equals compares.
        int result = Double.hashCode(startupGainDb);
        result = 31 * result + Double.hashCode(maxGainDb);
        result = 31 * result + Double.hashCode(minGainDb);
        result = 31 * result + Double.hashCode(silenceGateDb);
        result = 31 * result + Double.hashCode(calibrationSignalSec);
        result = 31 * result + Double.hashCode(programIntegrationSec);
        result = 31 * result + Double.hashCode(gainAttackSec);
        result = 31 * result + Double.hashCode(gainReleaseSec);
        result = 31 * result + Float.hashCode(startupGainLinear);
        result = 31 * result + Float.hashCode(maxGainLinear);
        result = 31 * result + Float.hashCode(minGainLinear);
        return result;
    }

    @Override
    public String toString() {
        return "Params(startupGainDb=" + startupGainDb + ", maxGainDb=" + maxGainDb + ", minGainDb=" + minGainDb + ", silenceGateDb=" + silenceGateDb + ", calibrationSignalSec=" + calibrationSignalSec + ", programIntegrationSec=" + programIntegrationSec + ", gainAttackSec=" + gainAttackSec + ", gainReleaseSec=" + gainReleaseSec + ", startupGainLinear=" + startupGainLinear + ", maxGainLinear=" + maxGainLinear + ", minGainLinear=" + minGainLinear + ")";
    }
}
