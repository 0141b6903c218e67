package app.net.api;

import app.auth.AuthCookies;
import app.playback.settings.Preferences;
import kotlin.coroutines.Continuation;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The process-wide session: settings, the cookie store and the HTTP clients, set up at start by
 * util.MathUtils, and the JSON requests to the API at {@link Preferences#getApiBaseUrl()}.
 * <p>
 * The three suspend functions take a path under the base address (or a whole URL), query
 * parameters and headers, and return the response body as a JSONObject: fetchSettings GETs,
 * saveSettings POSTs a form, syncSettings POSTs a JSON text. A signed GET carries {@code wts}
 * (epoch seconds) and {@code w_rid}, the MD5 of the sorted query followed by the signing keys.
 * With the csrf flag the {@code bili_jct} cookie goes along as {@code csrf}.
 */
public final class AppSession {
    public static final AppSession INSTANCE = new AppSession();

    /** Login cookies; logging out drops them. */
    public static final Set<String> LOGIN_COOKIES = new java.util.HashSet<>(Arrays.asList("SESSDATA", "bili_jct", "DedeUserID", "DedeUserID__ckMd5"));

    public static Preferences prefs;
    public static AuthCookies cookies;
    /** The API client; its CookieJar is {@link #cookies}. */
    public static OkHttpClient okHttp;
    /** The media client: no cookies, long timeouts. */
    public static OkHttpClient cdnOkHttp;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private AppSession() {
    }

    public static void logout() {
        cookies.remove(LOGIN_COOKIES);
    }

    public static void clearCookies() {
        cookies.clear();
    }

    static HttpUrl url(String path, Map<String, String> query, boolean signed) {
        String base = path.startsWith("http://") || path.startsWith("https://") ? path : prefs.getApiBaseUrl() + (path.startsWith("/") ? path : "/" + path);
        HttpUrl parsed = HttpUrl.parse(base);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + base);
        }
        TreeMap<String, String> params = new TreeMap<>();
        if (query != null) {
            params.putAll(query);
        }
        Keys keys = signed ? KeysRepository.current() : null;
        if (keys != null) {
            params.put("wts", String.valueOf(System.currentTimeMillis() / 1000L));
            HttpUrl.Builder plain = new HttpUrl.Builder().scheme("http").host("localhost");
            for (Map.Entry<String, String> e : params.entrySet()) {
                plain.addQueryParameter(e.getKey(), e.getValue());
            }
            params.put("w_rid", md5(plain.build().encodedQuery() + keys.imgKey + keys.subKey));
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Call call(HttpUrl url, Map<String, String> headers, RequestBody body) {
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        if (body != null) {
            request.post(body);
        }
        return okHttp.newCall(request.build());
    }

    private static String csrf() {
        String token = cookies.getCookie("bili_jct");
        return token != null ? token : "";
    }

    /** suspend: GET, the body as JSON. */
    public final Object fetchSettings(String path, Map<String, String> query, Map<String, String> headers, boolean signed, Continuation completion) {
        return JsonRequests.readJson(call(url(path, query, signed), headers, null), completion);
    }

    /** suspend: POSTs {@code form} (plus csrf when asked), the body as JSON. */
    public final Object saveSettings(String path, Map<String, String> form, Map<String, String> query, Map<String, String> headers, boolean withCsrf, Continuation completion) {
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) {
            for (Map.Entry<String, String> e : form.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
        if (withCsrf) {
            body.add("csrf", csrf());
        }
        return JsonRequests.readJson(call(url(path, query, false), headers, body.build()), completion);
    }

    /** suspend: POSTs the JSON text {@code json} (csrf in the query when asked), the body as JSON. */
    public final Object syncSettings(String path, String json, Map<String, String> query, Map<String, String> headers, boolean withCsrf, Continuation completion) {
        TreeMap<String, String> params = new TreeMap<>();
        if (query != null) {
            params.putAll(query);
        }
        if (withCsrf) {
            params.put("csrf", csrf());
        }
        return JsonRequests.readJson(call(url(path, params, false), headers, RequestBody.create(json != null ? json : "{}", JSON)), completion);
    }
}
