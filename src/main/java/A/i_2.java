/*
 * Builds two kinds of media3 factories. One is an HLS playlist parser factory that filters each
 * playlist's text line by line before media3 parses it, then reports figures of every parsed media
 * playlist to a listener. The other is a data-source factory whose sources try the provider's URLs
 * in turn until one opens. Which fields are filled depends on the constructor. createDataSource
 * needs the three-argument constructor, because its sources read upstream and provider. With that
 * constructor trackListener is null, so parsing still works but reports nothing.
 */
package A;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import app.live.ui.TrackListener;
import app.player.SegmentProvider;
import app.player2.HlsDebugInfo;
import app.player2.HlsStartTagStripper;
import app.util.bytes.ByteArrays;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The player's own media3 factories under one short name, chosen by the constructor:
 * (TrackListener) = the HLS playlist parser factory of the live player: it drops the playlist's
 * EXT-X-START lines (the player starts at the live edge) and tells the listener about each media
 * playlist; (20, factory, SegmentProvider) = a DataSource.Factory whose sources open the
 * provider's current URL with the given factory and move on to its next URL when an open fails.
 */
public final class i_2 implements DataSource.Factory, HlsPlaylistParserFactory {
    /**
     * 0 for the listener constructor, otherwise the caller's value.
     */
    public final int kind;
    public final TrackListener trackListener;
    public final DataSource.Factory upstream;
    public final SegmentProvider provider;

    public i_2(TrackListener trackListener) {
        this.kind = 0;
        this.trackListener = trackListener;
        this.upstream = null;
        this.provider = null;
    }

    public i_2(int kind, DataSource.Factory upstream, SegmentProvider provider) {
        this.kind = kind;
        this.trackListener = null;
        this.upstream = upstream;
        this.provider = provider;
    }

    @Override
    public DataSource createDataSource() {
        // Each call gives a new source with its own listener list and current source, while all of
        // them share one upstream factory and one provider.
        return new FailoverSource();
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
        // With no multivariant playlist, parses against the empty one with no previous media
        // playlist.
        return createPlaylistParser(HlsMultivariantPlaylist.EMPTY, null);
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(HlsMultivariantPlaylist multivariantPlaylist, HlsMediaPlaylist previousMediaPlaylist) {
        // One media3 parser per call, captured by the lambda, so every parse through the returned
        // parser uses the context given here.
        HlsPlaylistParser parser = new HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist);
        return (uri, input) -> {
            StringBuilder kept = new StringBuilder();
            // Reads the whole input into memory as UTF-8 and splits with limit -1, which keeps
            // trailing empty strings; for example "A\nB\n" becomes ["A","B",""] and is rebuilt as
            // "A\nB\n\n".
            for (String line : new String(ByteArrays.readAllBytes(input), StandardCharsets.UTF_8).split("\n", -1)) {
                // A line is dropped when the stripper's b returns true; the cast expects b to
                // return a Boolean.
                if (!((Boolean) HlsStartTagStripper.INSTANCE.b(line))) kept.append(line).append('\n');
            }
            HlsPlaylist playlist = parser.parse(uri, new ByteArrayInputStream(kept.toString().getBytes(StandardCharsets.UTF_8)));
            // Only media playlists reach the listener; multivariant playlists are returned without
            // a callback.
            if (playlist instanceof HlsMediaPlaylist && trackListener != null) {
                trackListener.onHlsInfo(debugInfo((HlsMediaPlaylist) playlist));
            }
            return playlist;
        };
    }

    /** The playlist's figures; "recent" = its last three segments. */
    private static HlsDebugInfo debugInfo(HlsMediaPlaylist playlist) {
        List<HlsMediaPlaylist.Segment> segments = playlist.segments;
        int count = segments.size();
        // The loop covers at most the last three segments: with 10 segments it reads indices 7 to
        // 9, with 2 it reads 0 and 1, and with none it reads nothing.
        int recent = Math.min(3, count);
        long bytes = 0L;
        long durationUs = 0L;
        for (int i = count - recent; i < count; i++) {
            HlsMediaPlaylist.Segment segment = segments.get(i);
            // Once any recent segment lacks a positive byte range, bytes becomes -1 and stays
            // there because of the bytes >= 0 check.
            bytes = segment.byteRangeLength > 0 && bytes >= 0 ? bytes + segment.byteRangeLength : -1L;
            durationUs += segment.durationUs;
        }
        // Bits per second: for example, 1,500,000 bytes over 6,000,000 µs gives 1,500,000 ×
        // 8,000,000 / 6,000,000 = 2,000,000. Null when the byte count or duration is not positive,
        // which also rules out division by zero.
        Long bitrate = bytes > 0 && durationUs > 0 ? bytes * 8_000_000L / durationUs : null;
        HlsMediaPlaylist.Segment last = count > 0 ? segments.get(count - 1) : null;
        HlsMediaPlaylist.Segment map = last != null ? last.initializationSegment : null;
        // Durations are converted from µs to seconds. The last segment's sequence number is
        // mediaSequence + count - 1, so 100 with 5 segments gives 104.
        return new HlsDebugInfo(playlist.mediaSequence, playlist.targetDurationUs / 1e6,
                map != null ? map.url : null, count, recent, bitrate,
                last != null ? last.url : null, last != null ? last.durationUs / 1e6 : null,
                last != null && last.byteRangeLength > 0 ? last.byteRangeLength : null,
                last != null ? playlist.mediaSequence + count - 1 : null, null);
    }

    /** A source that fails over along the provider's URLs. */
    final class FailoverSource implements DataSource {
        /**
         * Listeners added before open are attached to every upstream source that open creates,
         * including each retry.
         */
        private final List<TransferListener> listeners = new ArrayList<>();
        /**
         * Null before a successful open and after close; read uses it directly, so read needs a
         * successful open first.
         */
        private DataSource current;

        @Override
        public void addTransferListener(TransferListener transferListener) {
            listeners.add(transferListener);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            IOException failure = null;
            // Makes at most as many attempts as the provider has URIs, asking it for its current
            // URI each time.
            for (int attempt = 0; attempt < provider.uris.size(); attempt++) {
                Uri uri = provider.current();
                DataSource source = upstream.createDataSource();
                for (TransferListener listener : listeners) source.addTransferListener(listener);
                try {
                    // withUri replaces only the URI and keeps the spec's position, length and
                    // other fields.
                    long length = source.open(dataSpec.withUri(uri));
                    current = source;
                    return length;
                } catch (IOException e) {
                    failure = e;
                    // The failed source is closed and its URI reported to the provider before the
                    // next current() call.
                    source.close();
                    provider.fail(uri);
                }
            }
            // The exception of the last attempt.
            throw failure;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return current.read(buffer, offset, length);
        }

        @Override
        public Uri getUri() {
            return current != null ? current.getUri() : null;
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return current != null ? current.getResponseHeaders() : java.util.Collections.emptyMap();
        }

        @Override
        public void close() throws IOException {
            // current is cleared before closing, so a close that throws leaves nothing to reuse
            // and a second close does nothing.
            DataSource source = current;
            current = null;
            if (source != null) source.close();
        }
    }
}
