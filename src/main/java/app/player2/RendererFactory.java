/*
 * Supplies the player's renderers in a fixed order: video, audio, text, metadata, camera motion
 * and image. The audio renderer gets a sink built here whose only audio processor is the leveler
 * passed in. Each call builds new renderers but reuses that one leveler, so its gain state is
 * shared across them.
 */
package app.player2;

import android.content.Context;
import android.os.Handler;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.metadata.MetadataRenderer;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.text.TextRenderer;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.CameraMotionRenderer;
import java.util.ArrayList;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

// Builds the renderers; the audio renderer's sink runs its PCM through the leveler.

public final class RendererFactory implements RenderersFactory {

    public final Context context;
    /**
     * One adapter factory is shared by the video and audio renderers.
     */
    public final DefaultMediaCodecAdapterFactory codecSelector;
    public final AudioLeveler leveler;

    public RendererFactory(Context context, AudioLeveler leveler) {
        this.context = context;
        this.codecSelector = new DefaultMediaCodecAdapterFactory(context);
        this.leveler = leveler;
    }

    @Override
    public Renderer[] createRenderers(
            Handler handler,
            VideoRendererEventListener videoQualityListener,
            AudioRendererEventListener audioTrackListener,
            TextOutput textQualityListener,
            MetadataOutput metadataQualityListener
    ) {
        ArrayList<Renderer> renderers = new ArrayList<>();

        MediaCodecSelector sessionManager = MediaCodecSelector.DEFAULT;
        // enableDecoderFallback false and 50 dropped frames per report, the defaults of media3.
        renderers.add(new MediaCodecVideoRenderer(context, codecSelector, sessionManager, 5000L, false, handler, videoQualityListener, 50));

        DefaultAudioSink.Builder audioSinkBuilder = new DefaultAudioSink.Builder(context);
        // Float output is off on the sink; the leveler still handles both 16-bit and float input,
        // as its onConfigure shows.
        audioSinkBuilder.setEnableFloatOutput(false);
        audioSinkBuilder.setEnableAudioTrackPlaybackParams(false);
        // The leveler is the whole processor chain, so it is the only processing applied in the
        // sink.
        AudioProcessor[] processors = new AudioLeveler[]{leveler};
        audioSinkBuilder.setAudioProcessorChain(new DefaultAudioSink.DefaultAudioProcessorChain(processors));
        AudioSink sink = audioSinkBuilder.build();

        // The false here turns off decoder fallback for audio.
        renderers.add(new MediaCodecAudioRenderer(context, codecSelector, sessionManager, false, handler, audioTrackListener, sink));

        // Text and metadata output is delivered on the handler's looper.
        renderers.add(new TextRenderer(textQualityListener, handler.getLooper()));
        renderers.add(new MetadataRenderer(metadataQualityListener, handler.getLooper()));
        renderers.add(new CameraMotionRenderer());

        renderers.add(new androidx.media3.exoplayer.image.ImageRenderer(androidx.media3.exoplayer.image.ImageDecoder.Factory.DEFAULT, null));

        // The array keeps the order in which the renderers were added.
        return renderers.toArray(new Renderer[0]);
    }
}
