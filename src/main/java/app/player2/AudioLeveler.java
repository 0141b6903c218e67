/*
 * Each chunk is read twice through a duplicate view of the input: once to sum squares and find the
 * peak, once to write scaled samples into the output buffer. Chunks above the silence gate first
 * feed a plain average over a calibration period, then a smoothed power estimate. The estimate
 * sets a target gain that brings the RMS to -20 dBFS. That target is capped by the chunk's peak
 * headroom and approached with attack or release smoothing. onConfigure, onFlush, onReset and
 * apply all restart the estimate through resetState, so a swap of level or params from another
 * thread takes effect after apply.
 */
package app.player2;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;
import app.common.Companions;
import app.player.DanmakuLevel;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Levels 16-bit or float PCM towards a target loudness derived from a long-term power estimate,
// while keeping the applied gain below the level at which the chunk's peak would clip.

public final class AudioLeveler extends BaseAudioProcessor {

    /**
     * Both fields may be replaced from another thread. queueInput reads params once per chunk.
     */
    public volatile DanmakuLevel level;
    public volatile GainParams params;

    /**
     * These hold the constructor's values (48000 Hz, 2 channels, 16-bit) until onConfigure reports
     * the real format.
     */
    public int sampleRate = 0;
    public int channelCount = 0;
    /** PCM encoding of the input: 2 for 16-bit integer, 4 for float. */
    public int sampleBytes = 0;

    /**
     * Calibration totals, taken only from gated chunks: samples across all channels, their summed
     * squares on the normalized scale, and the seconds of signal seen.
     */
    public long sampleCount = 0L;
    public double sumSquares = 0.0;
    public double elapsedSec = 0.0;

    /**
     * Null until calibration ends; after that, the smoothed mean power that sets the target gain.
     */
    public Double smoothedPower = null;
    public float currentGain = 1.0f;

    static {
        new Companions(22);
    }

    public AudioLeveler(DanmakuLevel mode) {
        this.level = mode;
        this.params = Companions.paramsFor(mode);
        this.sampleRate = 48000;
        this.channelCount = 2;
        this.sampleBytes = Short.BYTES;
        this.currentGain = 1.0f;
        resetState();
    }

    @Override
    public final void queueInput(ByteBuffer buffer) {
        // An empty input produces no output and leaves the state unchanged.
        if (!buffer.hasRemaining()) return;

        int byteCount = buffer.remaining();
        // The output has the input's byte count because the format is unchanged.
        ByteBuffer output = replaceOutputBuffer(byteCount);
        output.order(ByteOrder.nativeOrder());

        // With levelling off or no active output format, the bytes are copied through and the
        // state stays as it is.
        if (level == DanmakuLevel.Off || !isActive()) {
            output.put(buffer);
            output.flip();
            return;
        }

        // Reading the volatile once keeps every step of this chunk on a single parameter set.
        GainParams currentParams = params;

        int outSampleBytes = sampleBytes == 4 ? Float.BYTES : Short.BYTES;
        // The duplicate lets the input be read twice without moving the caller's position.
        ByteBuffer input = buffer.duplicate().order(ByteOrder.nativeOrder());
        int initialPosition = input.position();
        int limit = input.limit();
        // This counts samples across all interleaved channels; 3841 bytes of 16-bit PCM give 1920,
        // and the leftover byte is neither read nor written.
        int sampleCount = (limit - initialPosition) / outSampleBytes;

        if (sampleCount <= 0) {
            output.put(buffer);
            output.flip();
            return;
        }

        double chunkSumSquares = 0.0;
        double chunkPeak = 0.0;

        if (sampleBytes == Float.BYTES) {
            while (input.remaining() >= Float.BYTES) {
                double sample = (double) input.getFloat();
                double absSample = Math.abs(sample);
                chunkPeak = Math.max(chunkPeak, absSample);
                chunkSumSquares += sample * sample;
            }
        } else {
            while (input.remaining() >= Short.BYTES) {
                // Dividing by 32768 scales 16-bit values into [-1, 1): 16384 becomes 0.5.
                double sample = (double) input.getShort() / 32768.0;
                double absSample = Math.abs(sample);
                chunkPeak = Math.max(chunkPeak, absSample);
                chunkSumSquares += sample * sample;
            }
        }

        double meanPower = chunkSumSquares / (double) sampleCount;
        if (meanPower < 0.0) meanPower = 0.0;
        
        double chunkRms = Math.sqrt(meanPower);
        // Silence is floored at -120 dB; an RMS of 0.1 gives -20 dB.
        double chunkDb = chunkRms > 0.0 ? 20.0 * 1.0 * Math.log10(chunkRms) : -120.0;

        int safeSampleRate = this.sampleRate < 8000 ? 8000 : this.sampleRate;
        // 1920 stereo samples are 960 frames, or 0.02 s at 48000 Hz; the 8000 Hz floor keeps the
        // divisor nonzero.
        int frames = Math.max(1, sampleCount / Math.max(1, channelCount));
        double chunkSec = (double) frames / (double) safeSampleRate;

        // Only chunks above the silence gate feed the power estimate: first accumulated until
        // enough signal has been seen, then smoothed over the program integration time.
        if (chunkDb > currentParams.silenceGateDb) {
            elapsedSec += chunkSec;
            if (smoothedPower == null) {
                sumSquares += chunkSumSquares;
                this.sampleCount += (long) sampleCount;
                // Calibration ends once enough gated seconds have passed; the estimate then starts
                // as the mean power over every gated sample so far.
                if (elapsedSec >= currentParams.calibrationSignalSec && this.sampleCount > 0L) {
                     smoothedPower = sumSquares / (double) this.sampleCount;
                }
            } else {
                double previousPower = smoothedPower;
                // Afterward, each gated chunk moves the estimate part of the way toward its own
                // mean power, by a coefficient built from the chunk length and the integration
                // time.
                smoothedPower = previousPower + ((meanPower - previousPower) * Companions.smoothingCoefficient(chunkSec, currentParams.programIntegrationSec));
            }
        }

        double desiredDb;
        if (smoothedPower == null) {
            // Until calibration ends, the fixed startup gain is the target.
            desiredDb = currentParams.startupGainDb;
        } else {
            // Flooring the power at 1e-12 (-120 dB) keeps log10 finite.
            double smoothedRms = Math.sqrt(smoothedPower < 1e-12 ? 1e-12 : smoothedPower);
            // A smoothed RMS of 0.01 (-40 dB) asks for +20 dB, which lands the output RMS at -20
            // dB.
            double desiredGainD = -20.0 - (20.0 * 1.0 * Math.log10(smoothedRms));
            desiredDb = G3.d_2.d(desiredGainD, currentParams.minGainDb, currentParams.maxGainDb);
        }

        float desiredGain = Companions.dbToLinear(desiredDb);

        float allowedGain;
        if (chunkPeak > 0.0) {
            double limit98 = 0.98f;
            double peak = chunkPeak;
            // This is the largest gain that keeps the loudest sample at 0.98: a peak of 0.49
            // allows 2.0.
            allowedGain = (float) (limit98 / peak);
        } else {
            allowedGain = Float.POSITIVE_INFINITY;
        }
        float targetGain = Math.min(desiredGain, allowedGain);

        // Falling gain uses the attack time and rising gain the release time.
        double timeConstantSec = targetGain < currentGain
                ? currentParams.gainAttackSec
                : currentParams.gainReleaseSec;
        float coeff = (float) Companions.smoothingCoefficient(chunkSec, timeConstantSec);
        currentGain = currentGain + ((targetGain - currentGain) * coeff);
        currentGain = G3.d_2.e(currentGain, currentParams.minGainLinear, currentParams.maxGainLinear);

        // A hard cap after smoothing, so a sudden peak does not clip while the smoothed gain is
        // still coming down.
        if (!Float.isInfinite(allowedGain) && !Float.isNaN(allowedGain) && allowedGain < currentGain) {
            currentGain = allowedGain;
        }
        
        float finalGain = currentGain;
        // The input view is rewound for the second, writing pass.
        input.position(initialPosition);
        
        if (sampleBytes == Float.BYTES) {
            while (input.remaining() >= Float.BYTES) {
                float adjusted = input.getFloat() * finalGain;
                output.putFloat(G3.d_2.e(adjusted, -1.0f, 1.0f));
            }
        } else {
            while (input.remaining() >= Short.BYTES) {
                // The int cast truncates toward zero.
                int adjusted = (int) (input.getShort() * finalGain);
                output.putShort((short) G3.d_2.f(adjusted, Short.MIN_VALUE, Short.MAX_VALUE));
            }
        }

        // Moving to the limit marks the whole input, leftover bytes included, as consumed.
        buffer.position(limit);
        output.flip();
    }

    @Override
    public final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) {
        int encoding = inputAudioFormat.encoding;
        // For any other encoding, onConfigure returns AudioFormat.NOT_SET and leaves the current settings untouched.
        if (encoding != Short.BYTES && encoding != Float.BYTES) {
            return AudioProcessor.AudioFormat.NOT_SET;
        }
        // The accepted values, 2 and 4, match media3's 16-bit and float PCM encoding constants.
        sampleBytes = encoding;
        int sr = inputAudioFormat.sampleRate;
        // A non-positive rate or channel count falls back to 48000 Hz or 2 channels.
        sampleRate = sr > 0 ? sr : 48000;
        int ch = inputAudioFormat.channelCount;
        channelCount = ch > 0 ? ch : 2;
        resetState();
        return inputAudioFormat;
    }

    @Override
    public final void onFlush() {
        // A flush discards the estimate, so calibration runs again on the audio that follows.
        resetState();
    }

    @Override
    public final void onReset() {
        resetState();
    }

    /**
     * This reads level and params, so both must be set first; the constructor assigns params
     * before it calls this method.
     */
    public final void resetState() {
        elapsedSec = 0.0;
        sumSquares = 0.0;
        sampleCount = 0L;
        smoothedPower = null;
        // Off means unity gain; otherwise the stored startup gain applies until the smoothing
        // moves the gain.
        currentGain = level == DanmakuLevel.Off ? 1.0f : params.startupGainLinear;
    }

    /** After level and params were replaced: starts the estimate and the gain over under them. */
    public final void apply() {
        resetState();
    }
}
