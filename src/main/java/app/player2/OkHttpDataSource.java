package app.player2;

import T3.H_2;
import T3.I_2;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.ui.tasks.FollowingBinding;

/**
 * Reads one HTTP response at a time. The fields from response through dataSpec describe the
 * current open and are reset by open and closeConnectionQuietly.
 */
public final class OkHttpDataSource extends q0.c_2 {
    public final T3.e_2 callFactory;
    public final String userAgent;
    public final Map defaultRequestProperties;
    public final HashMap requestProperties;
    public I_2 responseBody;
    public H_2 response;
    public InputStream responseByteStream;
    public boolean opened;
    public long bytesToRead;
    public long bytesRead;
    public q0.k_2 dataSpec;

    public OkHttpDataSource(T3.e_2 callFactory, String userAgent, Map defaultRequestProperties, TransferStatsListener transferListener) {
        super(true);
        C3.Intrinsics.g(callFactory, "callFactory");
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.defaultRequestProperties = defaultRequestProperties;
        this.requestProperties = new HashMap();
        // A listener is registered only when one is given.
        if (transferListener != null) {
            g(transferListener);
        }
    }

    @Override
    public final void close() {
        // This acts only after an open that succeeded, so calling close twice, or after a failed
        // open, does nothing.
        if (this.opened) {
            this.opened = false;
            p();
            closeConnectionQuietly();
        }
    }

    @Override
    public final Map getResponseHeaders() {
        T3.s_2 headers;
        Map map;
        H_2 response = this.response;
        // Returns an empty map before open, or after close or a failed open, because response is
        // cleared then.
        return (response == null || (headers = response.u) == null || (map = headers.e()) == null) ? o3.EmptyMap.p : map;
    }

    @Override
    public final long open(q0.k_2 dataSpec) throws q0.u_2 {
        C3.Intrinsics.g(dataSpec, "dataSpec");
        this.dataSpec = dataSpec;
        // Counters are reset before the request, so a failed open leaves them at zero.
        this.bytesRead = 0L;
        this.bytesToRead = 0L;
        q(dataSpec);
        String url = dataSpec.a.toString();
        C3.Intrinsics.f(url, "toString(...)");
        T3.u_2 httpUrl = T3.u_2.j(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Invalid URL: ".concat(url));
        }
        FollowingBinding requestBuilder = new FollowingBinding();
        requestBuilder.url = httpUrl;
        // Headers are applied in this order: defaults, then User-Agent, then per-request
        // properties.
        Map defaultRequestProperties = this.defaultRequestProperties;
        if (defaultRequestProperties != null) {
            for (Map.Entry entry : (Set<Map.Entry>) defaultRequestProperties.entrySet()) {
                ((E0.d_2) requestBuilder.headers).i((String) entry.getKey(), (String) entry.getValue());
            }
        }
        String userAgent = this.userAgent;
        if (userAgent != null) {
            ((E0.d_2) requestBuilder.headers).i("User-Agent", userAgent);
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.requestProperties.entrySet()) {
            ((E0.d_2) requestBuilder.headers).i((String) entry.getKey(), (String) entry.getValue());
        }
        long position = dataSpec.f;
        long length = dataSpec.g;
        // With position 0 and length -1, no Range header is sent. Position 100 and length 50 give
        // "bytes=100-149". Position 100 and length -1 give the open-ended "bytes=100-".
        if (position != 0 || length != -1) {
            String range;
            if (length != -1) {
                StringBuilder sb = new StringBuilder("bytes=");
                sb.append(position);
                sb.append('-');
                sb.append((position + length) - 1);
                range = sb.toString();
            } else {
                range = A.j.d(position, "bytes=", "-");
            }
            ((E0.d_2) requestBuilder.headers).i("Range", range);
        }
        String cacheControl = T3.d_2.n.toString();
        // An empty cache-control string removes the header instead of sending it blank.
        if (cacheControl.isEmpty()) {
            ((E0.d_2) requestBuilder.headers).h("Cache-Control");
        } else {
            ((E0.d_2) requestBuilder.headers).i("Cache-Control", cacheControl);
        }
        T3.D_2 request = requestBuilder.build();
        H_2 response;
        I_2 body;
        try {
            T3.y_2 client = (T3.y_2) this.callFactory;
            response = T3.C_2.e(client, request, false).c();
            this.response = response;
            body = response.v;
            if (body == null) {
                // A missing body fails with code 2000. IOException from the call is wrapped with
                // type 1, while reads use type 2.
                throw new q0.u_2("Response body is null", 2000);
            }
            this.responseBody = body;
        } catch (IOException e) {
            throw q0.u_2.b(e, 1);
        }
        int code = response.r;
        if (code >= 200 && code <= 299) {
            long contentLength;
            // A 200 answer to a request with a nonzero position carries the whole resource, so the
            // length is the total minus the position. For example, total 1000 and position 100
            // give 900. An unknown total stays -1.
            if (code == 200 && position != 0) {
                long total = body.d();
                contentLength = total != -1 ? total - position : -1L;
            } else {
                contentLength = body.d();
            }
            long toRead = -1L;
            // The requested length takes precedence over the content length. -1 means unknown, and
            // the source then reads until the stream ends.
            if (length != -1) {
                toRead = length;
            } else if (contentLength != -1) {
                toRead = contentLength;
            }
            this.bytesToRead = toRead;
            // opened is set before r(dataSpec), so close works from this point on.
            this.opened = true;
            r(dataSpec);
            return this.bytesToRead;
        }
        try {
            // the body call does not declare IOException; this keeps the catch legal
            if (false) {
                throw (IOException) null;
            }
            body.c();
        } catch (IOException ignored) {
        }
        // For a non-2xx status, the connection is released and opened stays false before the
        // status code and headers are thrown.
        closeConnectionQuietly();
        throw new q0.w_2(code, null, response.u.e());
    }

    @Override
    public final Uri getUri() {
        // Returns the URL of the request held by the response, or null when no response is open.
        H_2 response = this.response;
        if (response != null) {
            T3.D_2 request = response.p;
            if (request != null) {
                T3.u_2 url = request.a;
                if (url != null) {
                    String urlString = url.i;
                    if (urlString != null) {
                        return Uri.parse(urlString);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws q0.u_2 {
        C3.Intrinsics.g(buffer, "buffer");
        try {
            return readInternal(offset, length, buffer);
        } catch (IOException e) {
            // dataSpec must have been set by open.
            C3.Intrinsics.d(this.dataSpec);
            throw q0.u_2.b(e, 2);
        }
    }

    /**
     * The stream is closed before the body. A failure in either is passed to C3.Intrinsics.i, and
     * the fields are cleared regardless.
     */
    public final void closeConnectionQuietly() {
        try {
            InputStream stream = this.responseByteStream;
            if (stream != null) {
                stream.close();
            }
        } catch (Throwable th) {
            C3.Intrinsics.i(th);
        }
        this.responseByteStream = null;
        try {
            I_2 body = this.responseBody;
            if (body != null) {
                body.close();
            }
        } catch (Throwable th) {
            C3.Intrinsics.i(th);
        }
        this.responseBody = null;
        this.response = null;
    }

    public final int readInternal(int offset, int readLength, byte[] buffer) throws IOException {
        // A zero-length read returns 0 without touching the stream.
        if (readLength == 0) {
            return 0;
        }
        long toRead = this.bytesToRead;
        // Returns -1 once bytesToRead is reached, even if the server sends more.
        if (toRead == -1 || this.bytesRead < toRead) {
            InputStream inputStream = this.responseByteStream;
            // The body stream is fetched on the first read and reused after that.
            if (inputStream == null) {
                I_2 body = this.responseBody;
                if (body == null) {
                    throw new IOException("Response body is null");
                }
                InputStream bodyStream = body.a();
                this.responseByteStream = bodyStream;
                inputStream = bodyStream;
            }
            long remaining = this.bytesToRead;
            // The cast is safe because the value never exceeds readLength. For example, with
            // bytesToRead 1000, bytesRead 990 and readLength 4096, at most 10 bytes are read.
            int maxLength = remaining != -1 ? (int) Math.min(readLength, remaining - this.bytesRead) : readLength;
            int bytesRead = inputStream.read(buffer, offset, maxLength);
            if (bytesRead == -1) {
                return -1;
            }
            this.bytesRead += (long) bytesRead;
            j(bytesRead);
            return bytesRead;
        }
        return -1;
    }
}
