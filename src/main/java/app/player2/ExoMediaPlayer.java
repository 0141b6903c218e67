/*
 * Adapts a Media3 ExoPlayer to the MediaPlayer interface. The constructor builds the player with a
 * custom load control and renderer factory, and most methods forward straight to it.
 * setMediaSource turns a VodSource or LiveSource request into a media source. Each of its
 * data-source factories comes from createHttpDataSourceFactory and carries a
 * TransferStatsListener, so byte counts and hosts flow back through extraFactory and hostCallback.
 * Player events return through the PlayerEventRelay registered in the constructor, which fans them
 * out to the callbacks added by setListener.
 */
package app.player2;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.view.Surface;


import app.live.ui.PlayerCallback;
import app.live.ui.PlayerEventListener;
import app.live.ui.TrackListener;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import app.player.DanmakuLevel;
import app.player.DashSource;
import app.player.ListSource;
import app.player.Playable;
import app.player.PlayerCallbackLambda;
import app.player.PlayerConfig;
import app.player.SegmentProvider;
import app.player.StreamKind;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;


/**
 * MediaPlayer backed by the ExoPlayer built in the constructor; its events reach the callbacks in
 * listeners through PlayerEventRelay.
 */
public final class ExoMediaPlayer implements MediaPlayer {
    /**
     * Invoked by TransferStatsListener with a stream kind and the lower-cased host at the start of
     * each transfer; when null, hosts go unreported.
     */
    public final kotlin.jvm.functions.Function2 hostCallback;
    /**
     * Receives a stream kind and a byte count, as a long, for network transfers; it is null when
     * bit 4 of defaultsMask is set.
     */
    public final kotlin.jvm.functions.Function2 extraFactory;
    public final Context appContext;
    public final AudioLeveler leveler;
    /**
     * Built from the track listener; the live path uses it as the HLS playlist parser factory.
     */
    public final A.i_2 mediaSourceFactory;
    public final ExoPlayer exoPlayer;
    /**
     * Holds the callbacks added by setListener. Being a copy-on-write set, a callback added twice
     * is stored once, and the relay can iterate while callbacks are added.
     */
    public final CopyOnWriteArraySet listeners;
    public final PlayerKind kind;
    /**
     * The same instance is returned by every getVideoSize call.
     */
    public final VideoSizeInfo playerOptions;


    public ExoMediaPlayer(Context context, kotlin.jvm.functions.Function2 function2, PlayerCallbackLambda playerCallbackLambda, TrackListener trackListener, DanmakuLevel danmakuLevel, int defaultsMask) {
        C3.j.g(context, "context");
        // Bits 4 and 8 of defaultsMask replace the callback lambda and the track listener with
        // null. For example, a mask of 12 drops both, and a mask of 0 keeps the passed values.
        PlayerCallbackLambda playerCallbackLambda2 = (defaultsMask & 4) != 0 ? null : playerCallbackLambda;
        TrackListener trackListener2 = (defaultsMask & 8) != 0 ? null : trackListener;
        this.hostCallback = function2;
        this.extraFactory = playerCallbackLambda2;
        Context applicationContext = context.getApplicationContext();
        C3.j.f(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        this.leveler = new AudioLeveler(danmakuLevel);

        // Keeps 50 000 ms of already played media behind the playhead, retained from the previous
        // keyframe, so short backward seeks need no refetch.
        int backBufferDurationMs = 50000;
        // trimOnReset is true, so the allocator releases its pooled segments when the load control
        // resets.
        DefaultAllocator allocator = new DefaultAllocator(true, androidx.media3.common.C.DEFAULT_BUFFER_SEGMENT_SIZE);
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).setBackBuffer(backBufferDurationMs, true).build();
        A.i_2 audioSources = new A.i_2(trackListener2);
        this.mediaSourceFactory = audioSources;
        Context context2 = context.getApplicationContext();
        C3.j.f(context2, "getApplicationContext(...)");
        // The renderer factory gets the leveler created above, so both work with one AudioLeveler.
        RendererFactory rendererFactory = new RendererFactory(context2, this.leveler);
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context, rendererFactory);
        builder.setLoadControl(loadControl);
        // Integer.MIN_VALUE is the value of Media3's constant that turns off frame-rate switching
        // when the video changes.
        builder.setVideoChangeFrameRateStrategy(Integer.MIN_VALUE);
        this.exoPlayer = builder.build();
        this.listeners = new CopyOnWriteArraySet();
        this.kind = PlayerKind.ExoPlayer;
        this.playerOptions = new VideoSizeInfo(true);

        // The relay reads listeners, so it is attached only after that set exists.
        PlayerEventRelay telemetry = new PlayerEventRelay(this);
        this.exoPlayer.addListener(telemetry);
        PlayerEventListener errorReporter = new PlayerEventListener(this, 1);
        this.exoPlayer.addAnalyticsListener(errorReporter);
    }

    @Override
    public final float getVolume() {
        return this.exoPlayer.getPlaybackParameters().speed;
    }

    @Override
    public final void setSurface(Surface surface) {
    }

    @Override
    public final void prepare() {
        this.exoPlayer.prepare();
    }

    @Override
    public final void setPlayWhenReady(boolean playWhenReady) {
        this.exoPlayer.setPlayWhenReady(playWhenReady);
    }

    @Override
    public final void setRepeatMode(int repeatMode) {
        this.exoPlayer.setRepeatMode(repeatMode);
    }

    @Override
    public final void stop() {
        this.exoPlayer.stop();
    }

    @Override
    public final void pause() {
        // Only playWhenReady is cleared; unlike stop, the media and position stay.
        this.exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public final boolean isPlaying() {
        return this.exoPlayer.isPlaying();
    }

    @Override
    public final boolean isReady() {
        return this.exoPlayer.getPlayWhenReady();
    }

    @Override
    public final void reset() {
        // As the ijk player's reset: stopped and idle, with no media left.
        this.exoPlayer.stop();
        this.exoPlayer.clearMediaItems();
    }

    @Override
    public final void release() {
        this.exoPlayer.release();
    }

    @Override
    public final void seekTo(long positionMs) {
        ExoPlayer player = this.exoPlayer;
        // Passing the current item's index keeps the seek inside that item.
        player.seekTo(player.getCurrentMediaItemIndex(), positionMs);
    }

    @Override
    public final void setListener(PlayerCallback playerCallback) {
        this.listeners.add(playerCallback);
    }

    @Override
    public final int getPlaybackState() {
        // Returns Media3's state ints unchanged, the same values the relay forwards to callbacks.
        return this.exoPlayer.getPlaybackState();
    }

    @Override
    public final long getBufferedPosition() {
        return this.exoPlayer.getBufferedPosition();
    }

    @Override
    public final long getCurrentPosition() {
        return this.exoPlayer.getCurrentPosition();
    }

    @Override
    public final long getDuration() {
        // Media3 returns C.TIME_UNSET while the duration is unknown.
        return this.exoPlayer.getDuration();
    }

    @Override
    public final VideoSizeInfo getVideoSize() {
        return this.playerOptions;
    }

    @Override
    public final PlayerKind getKind() {
        return this.kind;
    }


    @Override
    public final void setMediaSource(MediaRequest request) {
        // Only VodSource and LiveSource requests set a source. Any other request, or a VodSource
        // whose playable is not a DashSource, ListSource or PlayerConfig, leaves the previous
        // source in place.
        boolean isVod = request instanceof VodSource;
        StreamKind main = StreamKind.MAIN;
        ExoPlayer player = this.exoPlayer;
        if (isVod) {
            VodSource vod = (VodSource) request;
            Playable src = vod.playable;
            MediaItem.SubtitleConfiguration subtitle = vod.subtitle;
            if (src instanceof DashSource) {
                DashSource dash = (DashSource) src;
                // Video and audio get separate factories tagged VIDEO and AUDIO, each with its own
                // header list, so transfer statistics are reported per stream.
                DataSource.Factory videoFactory = createHttpDataSourceFactory(StreamKind.VIDEO, dash.videoHeaders);
                DataSource.Factory audioFactory = createHttpDataSourceFactory(StreamKind.AUDIO, dash.audioHeaders);
                // A subtitle, when present, is attached only to the video item; the audio item
                // carries none.
                List subtitleList = subtitle != null ? C3.j.m(subtitle) : EmptyList.INSTANCE;
                Context ctx = this.appContext;
                // Wrapping the HTTP factory in DefaultDataSource.Factory lets the same source also
                // read non-HTTP URIs such as file or content URIs.
                ProgressiveMediaSource.Factory videoFactory2 = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(ctx, videoFactory));
                List drmSessionCallback = Collections.emptyList();
                Uri videoUri = Uri.parse(dash.videoUrl);
                ImmutableList subtitles2 = ImmutableList.copyOf((Collection) subtitleList);
                MediaSource videoSource = videoFactory2.createMediaSource(new MediaItem.Builder().setUri(videoUri).setSubtitleConfigurations(subtitles2).build());
                C3.j.f(videoSource, "createMediaSource(...)");
                ProgressiveMediaSource.Factory audioFactory2 = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(ctx, audioFactory));
                List drmSessionCallback2 = Collections.emptyList();
                Uri audioUri = Uri.parse(dash.audioUrl);
                MediaSource audioSource = audioFactory2.createMediaSource(new MediaItem.Builder().setUri(audioUri).build());
                C3.j.f(audioSource, "createMediaSource(...)");
                // With both flags true, MergingMediaSource adjusts period time offsets between the
                // two sources and clips the merged duration to the shorter one, so video and audio
                // play as one item.
                player.setMediaSource(new MergingMediaSource(true, true, videoSource, audioSource));
            } else if (src instanceof ListSource) {
                ListSource source = (ListSource) src;
                // The data-source factory is built from the playable's URL list, while the source
                // itself plays the single url.
                player.setMediaSource(createMediaSource2(createHttpDataSourceFactory(main, source.urls), source.url, subtitle));
            } else if (src instanceof PlayerConfig) {
                PlayerConfig config = (PlayerConfig) src;
                player.setMediaSource(createMediaSource2(createHttpDataSourceFactory(main, config.urls), config.url, subtitle));
            }
        } else if (request instanceof LiveSource) {
            // The live URL is trimmed once, and that trimmed string drives the URI, the
            // data-source factory and the format check.
            String trim = StringsKt.trim(((LiveSource) request).url).toString();
            Uri uri = Uri.parse(trim);
            DataSource.Factory createHttpDataSourceFactory = createHttpDataSourceFactory(main, C3.j.m(trim));
            // The format is judged from the part before '?', lower-cased with Locale.US. For
            // example, ' a/live.M3U8?t=1 ' becomes 'a/live.m3u8' and goes to HLS, while
            // 'a/live.flv' goes to a progressive source; a URL without '?' is checked whole.
            String query = StringsKt.trim(StringsKt.substringBefore(trim, '?', trim)).toString();
            Locale locale = Locale.US;
            C3.j.f(locale, "US");
            String lowerCase = query.toLowerCase(locale);
            C3.j.f(lowerCase, "toLowerCase(...)");
            MediaSource source2;
            if (StringsKt.endsWith(lowerCase, ".m3u8", false)) {
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(createHttpDataSourceFactory);
                A.i_2 parserFactory = this.mediaSourceFactory;
                // checkNotNull would throw on a null parser factory. The field is final and
                // assigned from a constructor call, so it is set here.
                Assertions.checkNotNull(parserFactory,
                        "HlsMediaSource.Factory#setPlaylistParserFactory no longer handles null by instantiating a new DefaultHlsPlaylistParserFactory. Explicitly construct and pass an instance in order to retain the old behavior.");
                factory.setPlaylistParserFactory(parserFactory);
                source2 = factory.createMediaSource(MediaItem.fromUri(uri));
            } else {
                // Unlike the VOD path, the live HLS and progressive sources use the HTTP factory
                // directly, without a DefaultDataSource wrapper.
                ProgressiveMediaSource.Factory factory2 = new ProgressiveMediaSource.Factory(createHttpDataSourceFactory);
                source2 = factory2.createMediaSource(MediaItem.fromUri(uri));
                C3.j.f(source2, "createMediaSource(...)");
            }
            player.setMediaSource(source2);
        }
    }

    @Override
    public final boolean getPlayWhenReady() {
        return this.exoPlayer.getPlayWhenReady();
    }

    @Override
    public final float getPlaybackSpeed() {
        return getVolume();
    }

    @Override
    public final void setPlaybackSpeed(float speed) {
        setVolume(speed);
    }

    @Override
    public final void play() {
        this.exoPlayer.play();
    }

    @Override
    public final void setVolume(float value) {
        ExoPlayer exoPlayer = this.exoPlayer;
        PlaybackParameters oldParameters = exoPlayer.getPlaybackParameters();
        // Only the speed changes; the pitch is copied from the current parameters.
        PlaybackParameters newParameters = new PlaybackParameters(value, oldParameters.pitch);
        exoPlayer.setPlaybackParameters(newParameters);
    }

    /**
     * Builds a progressive source for str; a null subtitle gives an empty subtitle list.
     */
    public final MediaSource createMediaSource2(DataSource.Factory httpFactory, String str, MediaItem.SubtitleConfiguration subtitle) {
        List list2 = subtitle != null ? C3.j.m(subtitle) : EmptyList.INSTANCE;
        List list3 = Collections.emptyList();
        Uri uri = Uri.parse(str);
        ImmutableList subtitles = ImmutableList.copyOf((Collection) list2);

        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setSubtitleConfigurations(subtitles).build();
        // Same item shape as the DASH video item: the URI plus zero or one subtitle configuration,
        // read through DefaultDataSource.Factory.
        MediaSource source2 = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(this.appContext, httpFactory)).createMediaSource(mediaItem);
        C3.j.f(source2, "createMediaSource(...)");
        return source2;
    }

    /**
     * Builds the HTTP data-source factory for one stream kind: a C.i_2 over the shared CDN OkHttp
     * client, given the preference user agent, a TransferStatsListener for that kind and a fixed
     * Referer. The URL list is trimmed, blank entries are dropped and the rest passes through
     * o3.j.E. If more than one URI results, the factory is wrapped with a SegmentProvider over
     * them; otherwise the plain factory is returned.
     */
    public final DataSource.Factory createHttpDataSourceFactory(StreamKind streamKind, List list) {
        TransferStatsListener listener = new TransferStatsListener(this, streamKind);
        okhttp3.OkHttpClient client = AppSession.cdnOkHttp;
        // If the shared client is unset, the call ends in an exception: throw null raises a
        // NullPointerException if C3.j.r returns. The same holds for prefs below.
        if (client == null) {
            C3.j.r("cdnOkHttp");
            throw null;
        }

        C.i_2 dataSourceFactory = new C.i_2(client);
        Preferences preferences = AppSession.prefs;
        if (preferences == null) {
            C3.j.r("prefs");
            throw null;
        }
        dataSourceFactory.q = preferences.getUserAgent();
        dataSourceFactory.s = listener;
        // Every request made through this factory carries the same fixed Referer, whatever the
        // stream kind.
        dataSourceFactory.r = MapsKt.mapOf(new kotlin.Pair("Referer", "https://www.bilibili.com/"));

        // For example, ['  u1 ', ' ', 'u2'] trims to ['u1', '', 'u2'], and the blank filter leaves
        // ['u1', 'u2'] for o3.j.E.
        ArrayList urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object item1 : list) {
            urls.add(StringsKt.trim((String) item1).toString());
        }

        Collection destination = new ArrayList();
        for (Object item : urls) {
            if (!StringsKt.isBlank((String) item)) {
                destination.add(item);
            }
        }
        Iterable distinctUrls = o3.j.E(destination);
        ArrayList uris = new ArrayList(CollectionsKt.collectionSizeOrDefault(distinctUrls, 10));
        for (String url : (Iterable<String>) distinctUrls) {
            uris.add(Uri.parse(url));
        }
        // Zero URIs, as from an empty or all-blank list, and a single URI both give the plain
        // factory.
        if (uris.size() > 1) {
            SegmentProvider segmentProvider = new SegmentProvider(streamKind, uris);
            return new A.i_2(20, dataSourceFactory, segmentProvider);
        }
        return dataSourceFactory;
    }
}
