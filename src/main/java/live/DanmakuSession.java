/*
 * Keeps one live room's comment connection, from lookup to teardown. The suspend runSession
 * fetches the room's servers, stores the token in key and the socket address in url, then queues
 * work on the single-thread scheduler. connect opens the WebSocket with those values. Binary
 * frames go through decode, handle and message to the Listener, while other socket events go to
 * CallbackAdapter. logEvent keeps a short history for diagnosis, and close ends the heartbeat, the
 * socket and the thread.
 */
package live;

import app.danmaku.CallbackAdapter;
import app.feed.BiliApiException;
import app.feed.LiveApi;
import app.feed.LiveDanmuHost;
import app.feed.LiveDanmuInfo;
import app.live.ui.DanmakuContinuation;
import app.live.ui.LiveDanmakuEvent;
import app.live.ui.LiveSuperChatEvent;
import app.live.ui.NamedThreadFactory;
import app.live.ui.Packet;
import app.live.ui.ProxyRunnable;
import app.net.api.AppSession;
import logging.AppLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.zip.Inflater;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The live-comment connection of one room: asks LiveApi for the room's comment servers and token,
 * opens a WebSocket to the first host, and speaks its packet protocol (16-byte big-endian header:
 * packet length, header length, version, operation, sequence). app.danmaku.CallbackAdapter handles
 * the socket's open (auth packet, operation 7, then the heartbeat) and close; this class decodes
 * the server's packets: operation 3 (online count), 8 (auth reply) and 5 (JSON messages, plain or
 * zlib-packed; DANMU_MSG comments and SUPER_CHAT_MESSAGE super chats reach the listener).
 */
public final class DanmakuSession {
    /** Receives the session's status lines, comments and super chats (on the socket thread). */
    public interface Listener {
        void onStatus(String status);

        void onDanmaku(LiveDanmakuEvent event);

        void onSuperChat(LiveSuperChatEvent event);
    }

    public final long roomId;
    public final Listener statusListener;
    /**
     * One thread: the connection work queued by runSession runs here, not on the coroutine's
     * thread.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(0));
    /**
     * Holds the room token from runSession; empty until then.
     */
    public String key = "";
    public String url;
    /**
     * Volatile because close reads and clears it from another thread than the one that set it in
     * connect.
     */
    public volatile WebSocket webSocket;
    public Future heartbeatFuture;
    /** The last online count the server reported, or -1. */
    public volatile long online = -1;
    /**
     * Guarded by its own monitor in logEvent, since several threads log.
     */
    public final ArrayDeque<String> events = new ArrayDeque<>();

    public DanmakuSession(long roomId, Listener listener) {
        this.roomId = roomId;
        this.statusListener = listener;
    }

    /**
     * suspend, on its frame DanmakuContinuation: fetches the room's comment servers, then connects
     * on the session's thread. Throws BiliApiException when the room has no server.
     */
    public final Object runSession(Continuation completion) {
        DanmakuContinuation frame;
        // A frame whose label has the sign bit set is being resumed: it is reused with the bit
        // cleared. Any other completion gets a fresh frame that wraps it.
        if (completion instanceof DanmakuContinuation && (((DanmakuContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (DanmakuContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new DanmakuContinuation(this, completion);
        }
        Object value;
        switch (frame.label) {
            case 0:
                frame.L$0 = this;
                frame.label = 1;
                value = LiveApi.INSTANCE.fetch(roomId, frame);
                // When the fetch suspends, COROUTINE_SUSPENDED goes back to the caller and the
                // work continues later in case 1.
                if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return value;
                break;
            case 1:
                value = frame.result;
                // On resume, the fetch's result arrives in frame.result and a failure is rethrown
                // here.
                ResultKt.throwOnFailure(value);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        LiveDanmuInfo info = (LiveDanmuInfo) value;
        // sneaky throws BiliApiException, a checked exception, without declaring it, so the outer
        // throw is never reached.
        if (info.hosts.isEmpty()) throw DanmakuSession.<RuntimeException>sneaky(new BiliApiException(-1, "no live comment server for room " + roomId));
        LiveDanmuHost host = (LiveDanmuHost) info.hosts.get(0);
        key = info.token;
        url = "ws://" + host.host + ":" + host.wsPort + "/sub";
        logEvent("info hosts=" + info.hosts.size() + " url=" + url);
        // Queued only after key and url are set, so the queued work sees both.
        scheduler.execute(new ProxyRunnable(this, 0));
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }

    /** Opens the socket (run on the session thread). */
    public final void connect() {
        statusListener.onStatus("弹幕连接中…");
        // Open, closing, closed and failure events are delegated to this adapter, which works on
        // this session.
        CallbackAdapter events = new CallbackAdapter(this, 0);
        // Needs AppSession.okHttp to be set and url filled in by runSession.
        webSocket = AppSession.okHttp.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                events.onOpen(ws, response);
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                // Only binary frames are read. Text frames fall through to WebSocketListener's
                // default, which does nothing. One frame can carry several packets.
                for (Packet p : decode(bytes.toByteArray())) handle(p);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                events.onClosing(ws, code, reason);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                events.onClosed(ws, code, reason);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                events.onFailure(ws, t, response);
            }
        });
    }

    /** One packet: header (version 1 for client packets) and body. */
    public final byte[] buildPacket(int operation, byte[] body) {
        // Header fields in order: total length, header length 16, version 1, the operation, then
        // sequence 1. A 10-byte body gives a 26-byte array starting with 26.
        return ByteBuffer.allocate(16 + body.length).putInt(16 + body.length).putShort((short) 16).putShort((short) 1)
                .putInt(operation).putInt(1).put(body).array();
    }

    /** The packets of one frame; a zlib-packed body (version 2) holds more packets. */
    public static List<Packet> decode(byte[] data) {
        List<Packet> out = new ArrayList<>();
        ByteBuffer buf = ByteBuffer.wrap(data);
        // Reads 12 header bytes: length, header length, version and operation. The body starts at
        // start + headerLen, so the sequence field is skipped. Each pass ends at start +
        // packetLen.
        while (buf.remaining() >= 16) {
            int start = buf.position();
            int packetLen = buf.getInt();
            int headerLen = buf.getShort();
            int version = buf.getShort();
            int operation = buf.getInt();
            // A packet shorter than its header, or one running past the data, ends decoding and
            // keeps what was read.
            if (packetLen < headerLen || start + packetLen > data.length) break;
            byte[] body = new byte[packetLen - headerLen];
            buf.position(start + headerLen);
            buf.get(body);
            // A version 2 message body is zlib data holding whole packets, so it is decoded
            // recursively and its packets are flattened into this list.
            if (operation == 5 && version == 2) {
                out.addAll(decode(inflate(body)));
            } else {
                out.add(new Packet(version, operation, body));
            }
        }
        return out;
    }

    private static byte[] inflate(byte[] body) {
        Inflater inflater = new Inflater();
        inflater.setInput(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        try {
            // Stops when the stream ends. It also stops when inflate returns nothing and needs
            // input or a dictionary, because a truncated body would otherwise loop forever.
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(chunk, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            // Bad data is logged, and whatever bytes were inflated before the error are still
            // returned.
            AppLog.warn("LiveWs", "bad zlib body", e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private void handle(Packet p) {
        switch (p.operation) {
            case 3:
                // Read as unsigned: the bytes FF FF FF FF give 4294967295 rather than -1. Bodies
                // shorter than 4 bytes leave the count unchanged.
                if (p.body.length >= 4) online = ByteBuffer.wrap(p.body).getInt() & 0xffffffffL;
                return;
            case 8:
                logEvent("auth reply " + new String(p.body, StandardCharsets.UTF_8));
                return;
            case 5:
                // Version 3 bodies are not unpacked; they are only logged and dropped.
                if (p.version == 3) {
                    logEvent("skip brotli packet len=" + p.body.length);
                    return;
                }
                try {
                    // A failure in one message is logged and dropped, so it cannot break the
                    // socket callback.
                    message(new JSONObject(new String(p.body, StandardCharsets.UTF_8)));
                } catch (RuntimeException | org.json.JSONException e) {
                    AppLog.warn("LiveWs", "bad message", e);
                }
                return;
            default:
        }
    }

    private void message(JSONObject json) throws org.json.JSONException {
        String cmd = json.optString("cmd");
        // startsWith also accepts commands that extend DANMU_MSG with a suffix.
        if (cmd.startsWith("DANMU_MSG")) {
            JSONArray info = json.getJSONArray("info");
            JSONArray meta = info.optJSONArray(0);
            // Fields 4 and 5 of info[0] become null when the array is shorter. The event's time is
            // the local clock.
            Long sent = meta != null && meta.length() > 4 ? meta.optLong(4) : null;
            Long rnd = meta != null && meta.length() > 5 ? meta.optLong(5) : null;
            // Field 3 is used when present, and 0xffffff otherwise.
            int color = meta != null && meta.length() > 3 ? meta.optInt(3, 0xffffff) : 0xffffff;
            statusListener.onDanmaku(new LiveDanmakuEvent(info.optString(1), color, System.currentTimeMillis(), sent, rnd));
        } else if (cmd.equals("SUPER_CHAT_MESSAGE")) {
            JSONObject d = json.getJSONObject("data");
            JSONObject user = d.optJSONObject("user_info");
            // A message without user_info gets an empty name.
            statusListener.onSuperChat(new LiveSuperChatEvent(d.optLong("price"), user != null ? user.optString("uname") : "", d.optString("message")));
        }
    }

    public final void logEvent(String event) {
        synchronized (events) {
            // Only the last 50 entries are kept: the oldest is dropped when a new one would make
            // 51.
            events.addLast(event);
            while (events.size() > 50) events.removeFirst();
        }
        AppLog.debug("LiveWs", "roomId=" + roomId + " " + event);
    }

    /** Closes the socket and stops the heartbeat and the session thread. */
    public final void close() {
        // Cancels with interruption, so a running heartbeat is stopped too.
        Future f = heartbeatFuture;
        if (f != null) f.cancel(true);
        WebSocket ws = webSocket;
        // Cleared before closing, so other readers see no socket while it shuts down; code 1000 is
        // the normal closure.
        webSocket = null;
        if (ws != null) ws.close(1000, "leave");
        // Discards queued work and interrupts the session thread, so the session cannot be
        // reconnected afterwards.
        scheduler.shutdownNow();
    }
}
