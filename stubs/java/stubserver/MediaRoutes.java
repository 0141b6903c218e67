package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.LongPredicate;
import java.util.function.LongUnaryOperator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the video CDN and the download host of the player's native library (part of the
 * stand-in server). /media/av/<cid>_<quality>.wav: a tone as long as the video part or season
 * episode <cid> (4 kHz 8-bit mono PCM WAV, pitch from the name; one second for other names) that the CDN only gives to
 * players sending a Referer (else 403), with byte ranges (206), sent at the pace of playing.
 * /media/av/live<room>_<quality>_<line>.wav: a live room's stream, a tone with no end that plays
 * on while the room is live (see live).
 * /media/lib/lib<name>-<abi>.zip: a zip holding lib<name>.so, a stand-in shared object (an ELF
 * header and filler bytes; the engine it stands for is native code no registry serves).
 */
final class MediaRoutes {
    /** Samples (bytes) a second of the generated sound. */
    private static final int RATE = 4000;
    /**
     * The data size of a live stream's WAV: the largest whose RIFF size (36 more) fits the header's
     * four bytes, some 298 hours at RATE.
     */
    private static final int ENDLESS = 0xFFFFFFFF - 36;

    private MediaRoutes() {
    }

    static void register(HttpServer http, LongUnaryOperator partSeconds, LongPredicate roomLive) {
        http.createContext("/media/av/", ex -> av(ex, partSeconds, roomLive));
        http.createContext("/media/lib/", MediaRoutes::lib);
    }

    private static void av(HttpExchange ex, LongUnaryOperator partSeconds, LongPredicate roomLive) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/av/".length());
        String referer = ex.getRequestHeaders().getFirst("Referer");
        if (referer == null || referer.isEmpty() || !name.endsWith(".wav")) {
            send(ex, referer == null || referer.isEmpty() ? 403 : 404, "text/plain", "no media".getBytes(StandardCharsets.UTF_8), null, 0);
            return;
        }
        String room = name.replaceAll("^live(\\d+)_.*", "$1");
        if (!room.equals(name)) {
            live(ex, name.hashCode(), () -> roomLive.test(Long.parseLong(room)));
            return;
        }
        String cid = name.replaceAll("^(\\d*).*", "$1");
        byte[] body = wav(name.hashCode(), cid.isEmpty() ? 1 : (int) partSeconds.applyAsLong(Long.parseLong(cid)));
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            int start = Integer.parseInt(se[0]);
            int end = se[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(se[1]), body.length - 1);
            if (start >= body.length || start > end) {
                send(ex, 416, "audio/wav", new byte[0], "bytes */" + body.length, 0);
                return;
            }
            byte[] part = new byte[end - start + 1];
            System.arraycopy(body, start, part, 0, part.length);
            stream(ex, 206, part, "bytes " + start + "-" + end + "/" + body.length);
            return;
        }
        stream(ex, 200, body, null);
    }

    /**
     * Sends a stream as a host feeds a player: three seconds of sound at once, then one second (RATE
     * bytes) a second, on a thread of its own; a player that closes the stream (seek, stop) ends it.
     */
    private static void stream(HttpExchange ex, int status, byte[] body, String contentRange) {
        Thread t = new Thread(() -> {
            try {
                send(ex, status, "audio/wav", body, contentRange, RATE);
            } catch (IOException closed) {
                ex.close();
            }
        }, "stub-media");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Sends a live room's stream as its host does: a WAV of no stated length whose data size is
     * ENDLESS (so the player sees no end), its tone made as it goes, three seconds ahead of the clock
     * and then at the pace of playing, on a thread of its own, while the room is live; a player that
     * closes the stream ends it. A range asked for gets the stream from its start (a player skips to
     * the range itself).
     */
    private static void live(HttpExchange ex, int seed, BooleanSupplier onAir) {
        Thread t = new Thread(() -> {
            try (OutputStream os = ex.getResponseBody()) {
                ex.getResponseHeaders().set("Content-Type", "audio/wav");
                ex.sendResponseHeaders(200, 0);
                os.write(header(ENDLESS).toByteArray());
                long start = System.currentTimeMillis();
                for (long sent = 0; onAir.getAsBoolean(); Thread.sleep(250)) {
                    long due = RATE * (3000 + System.currentTimeMillis() - start) / 1000;
                    os.write(tone(seed, sent, (int) (due - sent)));
                    os.flush();
                    sent = due;
                }
            } catch (IOException | InterruptedException closed) {
                // The player closed the stream.
            }
            ex.close();
        }, "stub-live");
        t.setDaemon(true);
        t.start();
    }

    private static void lib(HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/media/lib/".length());
        int dash = file.indexOf('-');
        if (!file.startsWith("lib") || dash < 0 || !file.endsWith(".zip")) {
            send(ex, 404, "text/plain", "no library".getBytes(StandardCharsets.UTF_8), null, 0);
            return;
        }
        byte[] so = new byte[256 * 1024];
        new java.util.Random(file.hashCode()).nextBytes(so);
        byte[] elf = {0x7f, 'E', 'L', 'F', 2, 1, 1, 0};
        System.arraycopy(elf, 0, so, 0, elf.length);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            ZipEntry entry = new ZipEntry(file.substring(0, dash) + ".so");
            entry.setTime(0L); // the same archive for every request of this name
            out.putNextEntry(entry);
            out.write(so);
            out.closeEntry();
        }
        send(ex, 200, "application/zip", zip.toByteArray(), null, 0);
    }

    /** {@code seconds} of 4 kHz 8-bit mono sine as a WAV file, its pitch taken from {@code seed}. */
    static byte[] wav(int seed, int seconds) {
        ByteArrayOutputStream out = header(RATE * seconds);
        out.writeBytes(tone(seed, 0, RATE * seconds));
        return out.toByteArray();
    }

    /** The header of a 4 kHz 8-bit mono PCM WAV whose data is {@code dataLen} bytes (read unsigned). */
    private static ByteArrayOutputStream header(int dataLen) {
        int rate = RATE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + dataLen, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, dataLen, 4);
        return out;
    }

    /** {@code count} samples of the sine whose pitch is taken from {@code seed}, from sample {@code from} on. */
    private static byte[] tone(int seed, long from, int count) {
        double freq = 220 + Math.abs(seed % 440);
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) out[i] = (byte) (128 + (int) (24 * Math.sin(2 * Math.PI * freq * (from + i) / RATE)));
        return out;
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((value >> (8 * i)) & 0xff);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String contentRange, int perSecond) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (contentRange != null) ex.getResponseHeaders().set("Content-Range", contentRange);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            int sent = perSecond == 0 ? body.length : Math.min(body.length, 3 * perSecond);
            os.write(body, 0, sent);
            for (int n; sent < body.length; sent += n) {
                os.flush();
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    throw new java.io.InterruptedIOException();
                }
                n = Math.min(body.length - sent, perSecond / 4);
                os.write(body, sent, n);
            }
        }
        ex.close();
    }
}
