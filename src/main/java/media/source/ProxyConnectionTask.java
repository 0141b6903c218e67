/*
 * Serves one accepted socket as a minimal HTTP/1.1 responder and then closes it. It reads the
 * request line and headers, keeping only a Range header, and answers from the server's registered
 * manifests or streams. A path "X.mpd" returns the manifest stored under key X as dash+xml. Any
 * other path matching a stream key is relayed from that stream's upstream URLs through the shared
 * CDN OkHttp client, and anything else gets a 404. Every reply carries Connection: close, and any
 * IOException ends the task silently.
 */
package media.source;

import app.net.api.AppSession;
import app.player2.DashProxyServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A task on one accepted connection, chosen by kind: 16 = a DashProxyServer client. It reads one
 * HTTP request and answers it: a registered manifest, or a registered stream relayed from its first
 * URL that answers (the Range header is passed on, the server's headers added), then closes.
 */
public final class ProxyConnectionTask implements Runnable {
    public final int kind;
    public final DashProxyServer server;
    public final Socket socket;

    public ProxyConnectionTask(int kind, DashProxyServer server, Socket socket) {
        this.kind = kind;
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        // The try-with-resources closes the socket after every reply or IOException, which is what
        // the Connection: close header promises.
        try (Socket client = socket) {
            // ISO-8859-1 maps each byte to one char, so no header byte can cause a decoding error.
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            String range = null;
            // Headers end at the first blank line or at end of stream; any request body is never
            // read.
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                // The match ignores case, so "range: bytes=0-99" gives "bytes=0-99", and a later
                // Range line replaces an earlier one.
                if (line.regionMatches(true, 0, "Range:", 0, 6)) range = line.substring(6).trim();
            }
            String[] parts = requestLine != null ? requestLine.split(" ") : new String[0];
            // "GET /abc.mpd HTTP/1.1" gives "abc.mpd" with the leading slash dropped; a missing
            // request line gives "".
            String path = parts.length > 1 ? parts[1].substring(1) : "";
            OutputStream out = client.getOutputStream();
            // For "abc.mpd" the four-character suffix is cut off and the lookup uses key "abc".
            if (path.endsWith(".mpd") && server.manifests.containsKey(path.substring(0, path.length() - 4))) {
                byte[] body = server.manifests.get(path.substring(0, path.length() - 4)).getBytes(StandardCharsets.UTF_8);
                head(out, "200 OK", "Content-Type: application/dash+xml\r\nContent-Length: " + body.length + "\r\n");
                out.write(body);
            } else if (server.streams.containsKey(path)) {
                relay(server.streams.get(path), range, out);
            } else {
                head(out, "404 Not Found", "Content-Length: 0\r\n");
            }
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    /**
     * Tries the URLs in order, moving on after a network failure or a non-2xx status; it answers
     * 502 only when no URL succeeds.
     */
    private void relay(List<String> urls, String range, OutputStream out) throws IOException {
        for (String url : urls) {
            Request.Builder request = new Request.Builder().url(url)
                    .header("Referer", server.headers.referer)
                    .header("User-Agent", server.headers.userAgent);
            if (server.headers.cookie != null) request.header("Cookie", server.headers.cookie);
            if (range != null) request.header("Range", range);
            Response response;
            try {
                response = AppSession.cdnOkHttp.newCall(request.build()).execute();
            } catch (IOException e) {
                continue;
            }
            // Closing the body releases the upstream connection on the continue path as well.
            try (ResponseBody body = response.body()) {
                if (!response.isSuccessful()) continue;
                StringBuilder headers = new StringBuilder();
                for (String name : new String[] {"Content-Type", "Content-Length", "Content-Range", "Accept-Ranges"}) {
                    String value = response.header(name);
                    if (value != null) headers.append(name).append(": ").append(value).append("\r\n");
                }
                // Only the four copied headers reach the client, and every 2xx code other than 206
                // is labelled "OK".
                head(out, response.code() + " " + (response.code() == 206 ? "Partial Content" : "OK"), headers.toString());
                InputStream in = body.byteStream();
                in.transferTo(out);
                return;
            }
        }
        head(out, "502 Bad Gateway", "Content-Length: 0\r\n");
    }

    /**
     * Each caller's headers must end in CRLF, because the Connection line and the blank line that
     * ends the head are appended here.
     */
    private static void head(OutputStream out, String status, String headers) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }
}
