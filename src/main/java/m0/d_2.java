package m0;

/** media3 {@code androidx.media3.common.audio.AudioProcessor} under its short name. */
public interface d_2 extends androidx.media3.common.audio.AudioProcessor {
}
