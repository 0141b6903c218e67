/*
 * Serves the live-comment WebSocket on a loopback port. portFor creates one instance per owner on
 * first use and keeps it in a WeakHashMap. An accept thread hands each socket to its own daemon
 * thread running serve, which does the handshake and then a frame loop that unpacks packets,
 * calling auth and answering heartbeats. After the handshake, all writes go through the static
 * synchronized frame method.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the live-comment WebSocket server (no real service is reached). A plain WebSocket
 * server over java.net.ServerSocket (the JDK HTTP server cannot upgrade a connection): it answers
 * the upgrade handshake and speaks the packet protocol of the app's live-comment client - a 16-byte
 * header (packet length, header length 16, protocol version, operation, sequence; big-endian) and
 * a body. Operation 7 (auth, JSON with roomid and key) is answered with operation 8 ({"code":0},
 * or -101 and a close when the key was not issued for that room by /live/danmu_info); after it the
 * room's comments and super chats from stubs/data/live.json go out as operation 5 messages
 * (DANMU_MSG, SUPER_CHAT_MESSAGE, with the sender names of site.json). Operation 2 (heartbeat) is
 * answered with operation 3 and the room's online count. One server per StubServer, started when
 * /live/danmu_info first names it.
 */
public final class LiveCommentServer {
    private static final Map<StubServer, LiveCommentServer> SERVERS = new WeakHashMap<>();
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Object lock;
    private final JSONObject site;
    private final Map<String, Long> tokens;
    private final JSONObject comments;
    private final ServerSocket server;

    private LiveCommentServer(Object lock, JSONObject site, Map<String, Long> tokens) throws IOException, JSONException {
        this.lock = lock;
        this.site = site;
        this.tokens = tokens;
        File file = new File(System.getProperty("stub.live", "stubs/data/live.json"));
        comments = file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stub-live-ws");
        accept.setDaemon(true);
        accept.start();
    }

    /** The port of the live-comment server of this stand-in (started on first use). */
    public static synchronized int portFor(StubServer owner, JSONObject site, Map<String, Long> tokens) {
        LiveCommentServer s = SERVERS.get(owner);
        if (s == null) {
            try {
                s = new LiveCommentServer(owner, site, tokens);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("live comment server: " + e.getMessage(), e);
            }
            SERVERS.put(owner, s);
        }
        return s.server.getLocalPort();
    }

    public static synchronized void stop(StubServer owner) {
        LiveCommentServer s = SERVERS.remove(owner);
        if (s != null) {
            try {
                s.server.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "stub-live-ws-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- one connection ----

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            if (!handshake(in, out)) return;
            DataInputStream data = new DataInputStream(in);
            long roomId = 0;
            while (true) {
                int b0 = data.readUnsignedByte();
                int b1 = data.readUnsignedByte();
                int opcode = b0 & 0x0f;
                long len = b1 & 0x7f;
                if (len == 126) len = data.readUnsignedShort();
                else if (len == 127) len = data.readLong();
                byte[] mask = new byte[4];
                // An unmasked client frame is accepted here: the mask stays zero and the XOR
                // leaves the payload as sent. The WebSocket standard instead requires a server to
                // close the connection on an unmasked client frame.
                if ((b1 & 0x80) != 0) data.readFully(mask);
                byte[] payload = new byte[(int) len];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) {
                    frame(out, 8, payload);
                    return;
                }
                if (opcode == 9) {
                    frame(out, 10, payload);
                    continue;
                }
                // The FIN bit is never read, and continuation frames (opcode 0) are skipped here,
                // so a fragmented message is not joined as a standard WebSocket server would join
                // it; its first fragment is parsed as if whole.
                if (opcode != 2 && opcode != 1) continue;
                ByteBuffer buf = ByteBuffer.wrap(payload);
                while (buf.remaining() >= 16) {
                    int packetLen = buf.getInt();
                    int headerLen = buf.getShort();
                    buf.getShort();
                    int op = buf.getInt();
                    buf.getInt();
                    byte[] body = new byte[Math.max(0, packetLen - headerLen)];
                    buf.position(buf.position() + headerLen - 16);
                    buf.get(body);
                    if (op == 7) {
                        roomId = auth(out, new JSONObject(new String(body, StandardCharsets.UTF_8)));
                        if (roomId == 0) {
                            frame(out, 8, new byte[] {3, (byte) 0xe8});
                            return;
                        }
                    } else if (op == 2 && roomId != 0) {
                        frame(out, 2, packet(3, 1, ByteBuffer.allocate(4).putInt((int) online(roomId)).array()));
                    }
                }
            }
        } catch (IOException | JSONException | RuntimeException e) {
            // connection closed by the client, or a malformed frame: drop the connection
        }
    }

    /**
     * Any request with a Sec-WebSocket-Key header is upgraded. The method and the Upgrade,
     * Connection and Sec-WebSocket-Version headers are not checked, although the WebSocket
     * standard has a server reject a handshake that lacks them.
     */
    private static boolean handshake(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            if (head.size() >= 4 && head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) break;
        }
        String key = null;
        for (String line : head.toString(StandardCharsets.ISO_8859_1).split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) key = line.substring(colon + 1).trim();
        }
        if (key == null) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            return false;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        return true;
    }

    /** Checks the key against the tokens issued for the room, answers, then sends the room's messages; 0 = refused. */
    private long auth(OutputStream out, JSONObject auth) throws IOException, JSONException {
        long roomId = auth.optLong("roomid");
        Long issuedFor;
        synchronized (lock) {
            issuedFor = tokens.get(auth.optString("key"));
        }
        boolean ok = issuedFor != null && issuedFor == roomId;
        frame(out, 2, packet(8, 1, new JSONObject().put("code", ok ? 0 : -101).toString().getBytes(StandardCharsets.UTF_8)));
        if (!ok) return 0;
        long now = System.currentTimeMillis();
        JSONArray list = comments.optJSONArray("live_comments");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            if (m.optLong("roomid") != roomId) continue;
            long uid = m.optLong("uid");
            JSONArray meta = new JSONArray().put(0).put(1).put(25).put(m.optInt("color", 0xffffff)).put(now).put(now + i).put(0).put("").put(0);
            JSONArray info = new JSONArray().put(meta).put(m.optString("text")).put(new JSONArray().put(uid).put(userName(uid)));
            message(out, new JSONObject().put("cmd", "DANMU_MSG").put("info", info));
        }
        JSONArray chats = comments.optJSONArray("super_chats");
        for (int i = 0; chats != null && i < chats.length(); i++) {
            JSONObject m = chats.getJSONObject(i);
            if (m.optLong("roomid") != roomId) continue;
            JSONObject d = new JSONObject().put("price", m.optLong("price")).put("message", m.optString("message"))
                    .put("user_info", new JSONObject().put("uname", userName(m.optLong("uid"))));
            message(out, new JSONObject().put("cmd", "SUPER_CHAT_MESSAGE").put("data", d));
        }
        return roomId;
    }

    private void message(OutputStream out, JSONObject json) throws IOException {
        frame(out, 2, packet(5, 0, json.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private long online(long roomId) throws JSONException {
        JSONArray rooms = site.optJSONArray("live_rooms");
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).optLong("roomid") == roomId) return rooms.getJSONObject(i).optLong("online");
        }
        return 0;
    }

    private String userName(long mid) throws JSONException {
        JSONArray users = site.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            if (users.getJSONObject(i).optLong("mid") == mid) return users.getJSONObject(i).optString("name");
        }
        return "";
    }

    private static byte[] packet(int op, int version, byte[] body) {
        return ByteBuffer.allocate(16 + body.length).putInt(16 + body.length).putShort((short) 16).putShort((short) version)
                .putInt(op).putInt(1).put(body).array();
    }

    private static synchronized void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | opcode);
        if (payload.length < 126) {
            f.write(payload.length);
        } else if (payload.length < 65536) {
            f.write(126);
            f.write(payload.length >>> 8);
            f.write(payload.length & 0xff);
        } else {
            f.write(127);
            f.write(ByteBuffer.allocate(8).putLong(payload.length).array());
        }
        f.write(payload);
        out.write(f.toByteArray());
        out.flush();
    }
}
