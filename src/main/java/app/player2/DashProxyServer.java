package app.player2;

import app.focus.DispatchLambda;
import app.player.DashSource;
import app.player.DashTrackInfo;
import app.player.SegmentBase;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A loopback HTTP server that lets the ijk engine play a DASH pair: "/<n>.mpd" is a manifest with
 * one video and one audio representation, whose URLs "/<n>v" and "/<n>a" relay the streams from
 * the CDN with the player's headers and the client's Range, failing over along each URL list
 * (media.source.ProxyConnectionTask kind 16 serves a connection; the accept loop is
 * app.focus.DispatchLambda kind 8).
 */
public final class DashProxyServer {
    public final HttpHeaders headers;
    public final ServerSocket serverSocket;
    public volatile Executor executor;
    public final Map<String, List<String>> streams = new ConcurrentHashMap<>();
    public final Map<String, String> manifests = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger();

    public DashProxyServer(HttpHeaders headers) {
        this.headers = headers;
        try {
            this.serverSocket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.executor = Executors.newCachedThreadPool();
        Thread acceptThread = new Thread(() -> new DispatchLambda(8, serverSocket, this).invoke(), "DashProxy");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** Registers the pair and returns its manifest URL; durationMs (null = unknown) goes into the manifest. */
    public String manifestUrl(DashSource source, Long durationMs) {
        String id = String.valueOf(nextId.incrementAndGet());
        streams.put(id + "v", urlList(source.videoUrl, source.videoHeaders));
        streams.put(id + "a", urlList(source.audioUrl, source.audioHeaders));
        String duration = durationMs != null ? String.format(Locale.US, " mediaPresentationDuration=\"PT%.3fS\"", durationMs / 1000.0) : "";
        manifests.put(id, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" minBufferTime=\"PT1.5S\""
                + " profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\"" + duration + ">\n<Period>\n"
                + representation("video/mp4", id + "v", source.videoTrack) + representation("audio/mp4", id + "a", source.audioTrack) + "</Period>\n</MPD>\n");
        return baseUrl() + "/" + id + ".mpd";
    }

    /** One stream's adaptation set, with what the play URL tells of it (its type, codecs, bandwidth, size, segment index). */
    private String representation(String mimeType, String path, DashTrackInfo track) {
        StringBuilder attrs = new StringBuilder(" bandwidth=\"" + (track != null && track.bandwidth != null ? track.bandwidth : 1) + "\"");
        if (track != null && track.codecs != null) attrs.append(" codecs=\"").append(track.codecs).append('"');
        if (track != null && track.width != null && track.height != null) attrs.append(" width=\"").append(track.width).append("\" height=\"").append(track.height).append('"');
        if (track != null && track.frameRate != null) attrs.append(" frameRate=\"").append(track.frameRate).append('"');
        SegmentBase seg = track != null ? track.segmentBase : null;
        String index = seg != null && seg.indexRange != null
                ? "<SegmentBase indexRange=\"" + seg.indexRange + "\"><Initialization range=\"" + seg.initialization + "\"/></SegmentBase>" : "";
        return "<AdaptationSet mimeType=\"" + (track != null && track.mimeType != null ? track.mimeType : mimeType) + "\"><Representation id=\"" + path + "\"" + attrs + ">"
                + "<BaseURL>" + baseUrl() + "/" + path + "</BaseURL>" + index + "</Representation></AdaptationSet>\n";
    }

    private static List<String> urlList(String url, List<String> more) {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        for (String other : more) {
            if (!urls.contains(other.trim()) && !other.trim().isEmpty()) urls.add(other.trim());
        }
        return urls;
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
        Executor current = executor;
        executor = null;
        if (current instanceof ExecutorService) ((ExecutorService) current).shutdownNow();
    }
}
