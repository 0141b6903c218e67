package media.source;

import common.MediaEntry;
import datasource.DataSourceProvider;
import drm.DrmManager;
import extractor.ExtractorsProvider;
import mediautil.Checks;
import text.CueCodec;

/**
 * Builds progressive sources that all share this factory's data source, extractors, DRM provider
 * and error policy.
 */
public final class ProgressiveMediaSourceFactory implements ScaledResources {
    public final DataSourceProvider dataSourceFactory;
    public final CallbackAdapter extractorsFactory;
    public final DrmManagerProvider drmSessionManagerProvider;
    public final segmentTotal.Logger loadErrorPolicy;
    public final int continueLoadingBytes;

    public ProgressiveMediaSourceFactory(DataSourceProvider dataSourceProvider, ExtractorsProvider extractorsProvider) {
        CallbackAdapter extractorAdapter = new CallbackAdapter(extractorsProvider, 0);
        DrmManagerProvider drmProvider = new DrmManagerProvider(22);
        segmentTotal.Logger errorPolicy = new segmentTotal.Logger(10);
        this.dataSourceFactory = dataSourceProvider;
        this.extractorsFactory = extractorAdapter;
        this.drmSessionManagerProvider = drmProvider;
        this.loadErrorPolicy = errorPolicy;
        // 1048576 bytes is 1 MiB, passed on to each source as its loading check interval.
        this.continueLoadingBytes = 1048576;
    }

    @Override
    public final ScaledResources setCueCodec(CueCodec cueCodec) {
        return this;
    }

    @Override
    public final ScaledResources setSubtitleParsing(boolean enabled) {
        return this;
    }

    @Override
    public final ScaledResources setLoadErrorHandlingPolicy() {
        // Always throws; no default policy is created here.
        Checks.checkNotNull(null, "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
        throw null;
    }

    @Override
    public final BaseMediaSource createMediaSource(MediaEntry mediaItem) {
        // The media item must carry local configuration, or this throws NullPointerException.
        mediaItem.localConfig.getClass();
        // A DRM manager is looked up per item, so items in one factory can use different managers.
        DrmManager drmManager = this.drmSessionManagerProvider.get(mediaItem);
        segmentTotal.Logger errorPolicy = this.loadErrorPolicy;
        int checkIntervalBytes = this.continueLoadingBytes;
        DataSourceProvider dataSource = this.dataSourceFactory;
        CallbackAdapter extractorAdapter = this.extractorsFactory;
        return new ProgressiveSource(mediaItem, dataSource, extractorAdapter, drmManager, errorPolicy, checkIntervalBytes);
    }

    @Override
    public final ScaledResources setDrmSessionManagerProvider() {
        Checks.checkNotNull(null, "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
        throw null;
    }
}
