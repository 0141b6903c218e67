package m0;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

/**
 * media3 {@code androidx.media3.common.audio.BaseAudioProcessor} under its short name: f =
 * queueInput, g = onConfigure (returning AudioFormat.NOT_SET leaves the processor inactive), h =
 * onFlush, j = onReset, k = replaceOutputBuffer, a = isActive.
 */
public abstract class e_2 extends BaseAudioProcessor implements d_2 {
    public abstract void f(ByteBuffer inputBuffer);

    public abstract AudioProcessor.AudioFormat g(AudioProcessor.AudioFormat inputAudioFormat);

    public void h() {
    }

    public void j() {
    }

    public final ByteBuffer k(int size) {
        return replaceOutputBuffer(size);
    }

    public final boolean a() {
        return isActive();
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        f(inputBuffer);
    }

    @Override
    protected final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) {
        return g(inputAudioFormat);
    }

    @Override
    protected final void onFlush() {
        h();
    }

    @Override
    protected final void onReset() {
        j();
    }
}
