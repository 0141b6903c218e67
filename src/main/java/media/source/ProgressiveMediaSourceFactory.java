/*
 * Builds progressive media sources from parts fixed once in the constructor. These are a
 * caller-given DataSource.Factory, an extractor adapter over the given ExtractorsFactory, a
 * default DRM session manager provider, a segmentTotal.Logger used as load error policy, and a
 * continue-loading interval. createMediaSource passes all of them into a fresh
 * ProgressiveMediaSource.Factory for each media item. The subtitle setters return the factory
 * unchanged.
 */
package media.source;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

public final class ProgressiveMediaSourceFactory implements MediaSource.Factory {
    public final DataSource.Factory dataSourceFactory;
    public final ProgressiveMediaExtractor.Factory extractorsFactory;
    public final DrmSessionManagerProvider drmSessionManagerProvider;
    public final segmentTotal.Logger loadErrorPolicy;
    public final int continueLoadingBytes;

    public ProgressiveMediaSourceFactory(DataSource.Factory dataSourceProvider, ExtractorsFactory extractorsProvider) {
        // Ignores the player id and wraps the same ExtractorsFactory in a new
        // BundledExtractorsAdapter on every call, so each extractor request gets its own adapter.
        ProgressiveMediaExtractor.Factory extractorAdapter = playerId -> new BundledExtractorsAdapter(extractorsProvider);
        DrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        segmentTotal.Logger errorPolicy = new segmentTotal.Logger(10);
        this.dataSourceFactory = dataSourceProvider;
        this.extractorsFactory = extractorAdapter;
        this.drmSessionManagerProvider = drmProvider;
        this.loadErrorPolicy = errorPolicy;
        // 1048576 bytes is 1024 × 1024, one MiB loaded between continue-loading checks.
        this.continueLoadingBytes = 1048576;
    }

    @Override
    public final MediaSource.Factory setSubtitleParserFactory(SubtitleParser.Factory cueCodec) {
        // The parser factory is not stored; returning this only keeps builder-style chaining
        // working.
        return this;
    }

    @Override
    public final MediaSource.Factory experimentalParseSubtitlesDuringExtraction(boolean enabled) {
        // The flag is not stored, so it has no effect on sources built later.
        return this;
    }

    @Override
    public final MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
        Assertions.checkNotNull(null, "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
        throw null;
    }

    @Override
    public final MediaSource createMediaSource(MediaItem mediaItem) {
        // Fails with NullPointerException when the item has no local configuration, before any DRM
        // lookup happens.
        mediaItem.localConfiguration.getClass();
        // The DRM manager is resolved once per item here; the lambda below returns this same
        // manager whatever item it is asked about.
        DrmSessionManager drmManager = this.drmSessionManagerProvider.get(mediaItem);
        segmentTotal.Logger errorPolicy = this.loadErrorPolicy;
        int checkIntervalBytes = this.continueLoadingBytes;
        DataSource.Factory dataSource = this.dataSourceFactory;
        ProgressiveMediaExtractor.Factory extractorAdapter = this.extractorsFactory;
        // A new ProgressiveMediaSource.Factory is configured for each call, so the stored parts
        // are the only state carried between items.
        return new ProgressiveMediaSource.Factory(dataSource, extractorAdapter).setDrmSessionManagerProvider(item -> drmManager)
                .setLoadErrorHandlingPolicy(errorPolicy).setContinueLoadingCheckIntervalBytes(checkIntervalBytes).createMediaSource(mediaItem);
    }

    @Override
    public final MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
        Assertions.checkNotNull(null, "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
        throw null;
    }

    @Override
    public final int[] getSupportedTypes() {
        // Reports a single content type, C.CONTENT_TYPE_OTHER.
        return new int[] {C.CONTENT_TYPE_OTHER};
    }
}
