/*
 * Reads the releases array once, in the constructor, from settings.json in the folder of the site
 * data file, so later edits to that file need a new instance; a missing file or bad JSON fails
 * construction with IllegalStateException. Each request's body is read in full and then routed
 * under the object's lock. An IllegalArgumentException from routing becomes HTTP 200 with code
 * -400 and its message, and a JSON error becomes an IOException.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the app's own servers that the settings screen reaches, under /app/ of the stand-in
 * API server: the update server (GET /app/update/latest: the newest release of
 * stubs/data/settings.json), the log-upload server (POST /app/logs/upload: a multipart "file" part
 * holding a zip, kept in memory; answers its name, size and entry count) and the clock
 * (GET /app/time: this machine's time in seconds). Answers use the envelope {"code","message","data"}.
 */
public final class SettingsRoutes {
    private final JSONArray releases;
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public SettingsRoutes(File siteData) {
        File file = new File(siteData.getAbsoluteFile().getParentFile(), "settings.json");
        try {
            releases = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getJSONArray("releases");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stub server: " + file + ": " + e.getMessage(), e);
        }
    }

    public void handle(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        JSONObject out = new JSONObject();
        try {
            JSONObject data;
            synchronized (this) {
                data = route(ex.getRequestURI().getPath(), ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            }
            out.put("code", 0).put("message", "0").put("data", data);
        } catch (IllegalArgumentException e) {
            try {
                out.put("code", -400).put("message", e.getMessage());
            } catch (JSONException ignored) {
                // the two puts of a fresh object do not fail
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JSONObject route(String path, String method, String contentType, byte[] body) throws JSONException, IOException {
        switch (path) {
            case "/app/update/latest": {
                JSONObject latest = null;
                for (int i = 0; i < releases.length(); i++) {
                    JSONObject r = releases.getJSONObject(i);
                    if (latest == null || compare(r.getString("version"), latest.getString("version")) > 0) latest = r;
                }
                if (latest == null) throw new IllegalArgumentException("no release");
                return new JSONObject().put("version", latest.getString("version")).put("date", latest.optString("date"));
            }
            case "/app/time":
                return new JSONObject().put("now", System.currentTimeMillis() / 1000L);
            case "/app/logs/upload": {
                if (!"POST".equals(method)) throw new IllegalArgumentException("method not allowed");
                String[] part = filePart(contentType, body);
                byte[] zip = part[1].getBytes(StandardCharsets.ISO_8859_1);
                int entries = 0;
                try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                    while (in.getNextEntry() != null) entries++;
                }
                if (entries == 0) throw new IllegalArgumentException("not a log archive");
                uploads.put(part[0], zip);
                return new JSONObject().put("name", part[0]).put("size", zip.length).put("entries", entries);
            }
            default:
                throw new IllegalArgumentException("no such endpoint: " + path);
        }
    }

    /** The file name and bytes (as ISO-8859-1 text) of the multipart part named "file". */
    private static String[] filePart(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) throw new IllegalArgumentException("multipart body expected");
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            if (!headers.contains("name=\"file\"")) continue;
            int n = headers.indexOf("filename=\"");
            String name = n < 0 ? "upload.zip" : headers.substring(n + 10, headers.indexOf('"', n + 10));
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return new String[]{name, content};
        }
        throw new IllegalArgumentException("missing file");
    }

    /**
     * Compares only the part before the first '-', dot by dot as numbers, a missing or non-numeric
     * piece counting as 0: 1.10 is newer than 1.9, and 2.0-rc equals 2.0.
     */
    private static int compare(String a, String b) {
        int[] x = numbers(a);
        int[] y = numbers(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? x[i] : 0;
            int q = i < y.length ? y[i] : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int[] numbers(String version) {
        return Arrays.stream(version.split("-")[0].split("\\.")).mapToInt(s -> s.matches("\\d+") ? Integer.parseInt(s) : 0).toArray();
    }
}
