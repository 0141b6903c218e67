package app.net.api;

import app.auth.AuthCookies;
import app.playback.settings.Preferences;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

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
import okhttp3.Response;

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

    /** A block for withContext that runs {@code body} and returns its value. */
    static <T> Function2<CoroutineScope, Continuation<? super T>, Object> block(Function0<T> body) {
        return (scope, continuation) -> body.invoke();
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
        FetchSettingsContinuation frame;
        if (completion instanceof FetchSettingsContinuation && (((FetchSettingsContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (FetchSettingsContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new FetchSettingsContinuation(this, completion);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Call request = call(url(path, query, signed), headers, null);
                frame.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), block(() -> execute(request)), frame);
                if (result == suspended) {
                    return suspended;
                }
            }
            // fall through
            case 1:
                ResultKt.throwOnFailure(result);
                frame.label = 2;
                result = BuildersKt.withContext(Dispatchers.getIO(), new ReadTextOrEmpty((Response) result, null), frame);
                if (result == suspended) {
                    return suspended;
                }
                // fall through
            case 2:
                ResultKt.throwOnFailure(result);
                frame.label = 3;
                result = BuildersKt.withContext(Dispatchers.getDefault(), new ParseJsonAction((String) result, null), frame);
                if (result == suspended) {
                    return suspended;
                }
                return result;
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** suspend: POSTs {@code form} (plus csrf when asked), the body as JSON. */
    public final Object saveSettings(String path, Map<String, String> form, Map<String, String> query, Map<String, String> headers, boolean withCsrf, Continuation completion) {
        SaveSettingsContinuation frame;
        if (completion instanceof SaveSettingsContinuation && (((SaveSettingsContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SaveSettingsContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SaveSettingsContinuation(this, completion);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                FormBody.Builder body = new FormBody.Builder();
                if (form != null) {
                    for (Map.Entry<String, String> e : form.entrySet()) {
                        body.add(e.getKey(), e.getValue());
                    }
                }
                if (withCsrf) {
                    body.add("csrf", csrf());
                }
                Call request = call(url(path, query, false), headers, body.build());
                frame.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), block(() -> execute(request)), frame);
                if (result == suspended) {
                    return suspended;
                }
            }
            // fall through
            case 1:
                ResultKt.throwOnFailure(result);
                frame.firstResponse = (Response) result;
                frame.label = 2;
                result = BuildersKt.withContext(Dispatchers.getIO(), new ReadTextOrEmpty(frame.firstResponse, null), frame);
                if (result == suspended) {
                    return suspended;
                }
                // fall through
            case 2:
                ResultKt.throwOnFailure(result);
                frame.firstResponse = null;
                frame.label = 3;
                result = BuildersKt.withContext(Dispatchers.getDefault(), new ParseJsonFallback((String) result, null), frame);
                if (result == suspended) {
                    return suspended;
                }
                return result;
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** suspend: POSTs the JSON text {@code json} (csrf in the query when asked), the body as JSON. */
    public final Object syncSettings(String path, String json, Map<String, String> query, Map<String, String> headers, boolean withCsrf, Continuation completion) {
        SyncSettingsContinuation frame;
        if (completion instanceof SyncSettingsContinuation && (((SyncSettingsContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SyncSettingsContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SyncSettingsContinuation(this, completion);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                TreeMap<String, String> params = new TreeMap<>();
                if (query != null) {
                    params.putAll(query);
                }
                if (withCsrf) {
                    params.put("csrf", csrf());
                }
                Call request = call(url(path, params, false), headers, RequestBody.create(json != null ? json : "{}", JSON));
                frame.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), block(() -> execute(request)), frame);
                if (result == suspended) {
                    return suspended;
                }
            }
            // fall through
            case 1:
                ResultKt.throwOnFailure(result);
                frame.label = 2;
                result = BuildersKt.withContext(Dispatchers.getIO(), new ReadTextOrEmpty((Response) result, null), frame);
                if (result == suspended) {
                    return suspended;
                }
                // fall through
            case 2:
                ResultKt.throwOnFailure(result);
                frame.label = 3;
                result = BuildersKt.withContext(Dispatchers.getDefault(), new ParseJsonFallback((String) result, null), frame);
                if (result == suspended) {
                    return suspended;
                }
                return result;
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    private static Response execute(Call call) {
        try {
            return call.execute();
        } catch (java.io.IOException e) {
            throw sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
