/*
 * A Media3 data source that loads HTTP bytes through an OkHttp Call.Factory. open builds and runs
 * one blocking request, checks the status and works out how many bytes to deliver. read then
 * streams from the body up to that limit. close ends the transfer and releases the stream and
 * body. getResponseHeaders and getUri report on the current response and return empty values once
 * closeConnectionQuietly has cleared it. Calls must go open, then any number of reads, then close.
 */
package app.player2;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.common.util.Util;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;


public final class OkHttpDataSource extends BaseDataSource {
    public final Call.Factory callFactory;
    public final String userAgent;
    public final Map defaultRequestProperties;
    /**
     * Applied last in open, after the defaults and User-Agent, so an entry here replaces a header
     * of the same name set earlier.
     */
    public final HashMap requestProperties;
    public ResponseBody responseBody;
    public Response response;
    /**
     * Either opened in open while skipping to the start position, or lazily by the first
     * readInternal call.
     */
    public InputStream responseByteStream;
    /**
     * Set only after a successful open, so close calls transferEnded at most once per open.
     */
    public boolean opened;
    /**
     * -1 means no limit: reads continue until the stream reports its end.
     */
    public long bytesToRead;
    public long bytesRead;
    public DataSpec dataSpec;

    public OkHttpDataSource(Call.Factory callFactory, String userAgent, Map defaultRequestProperties, TransferListener transferListener) {
        // The true argument marks this source as network-backed for BaseDataSource.
        super(true);
        C3.Intrinsics.g(callFactory, "callFactory");
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.defaultRequestProperties = defaultRequestProperties;
        this.requestProperties = new HashMap();
        if (transferListener != null) {
            addTransferListener(transferListener);
        }
    }

    @Override
    public final void close() {
        // close on a source that is not open does nothing, and a second close after the first is
        // also a no-op.
        if (this.opened) {
            this.opened = false;
            transferEnded();
            closeConnectionQuietly();
        }
    }

    @Override
    public final Map getResponseHeaders() {
        Headers headers;
        Map map;
        Response response = this.response;
        // Gives an empty map before open or after close, because closeConnectionQuietly sets
        // response to null.
        return (response == null || (headers = response.headers()) == null || (map = headers.toMultimap()) == null) ? kotlin.collections.MapsKt.emptyMap() : map;
    }

    @Override
    public final long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        C3.Intrinsics.g(dataSpec, "dataSpec");
        // The counters are reset on every open, so a reused instance starts counting from zero.
        this.dataSpec = dataSpec;
        this.bytesRead = 0L;
        this.bytesToRead = 0L;
        transferInitializing(dataSpec);
        String url = dataSpec.uri.toString();
        C3.Intrinsics.f(url, "toString(...)");
        HttpUrl httpUrl = HttpUrl.parse(url);
        // A malformed or non-HTTP URI fails here with IllegalArgumentException, before any network
        // call is made.
        if (httpUrl == null) {
            throw new IllegalArgumentException("Invalid URL: ".concat(url));
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        // Header order is defaults, then User-Agent, then requestProperties. Each header() call
        // replaces an earlier value with the same name.
        Map defaultRequestProperties = this.defaultRequestProperties;
        if (defaultRequestProperties != null) {
            for (Map.Entry entry : (Set<Map.Entry>) defaultRequestProperties.entrySet()) {
                requestBuilder.header((String) entry.getKey(), (String) entry.getValue());
            }
        }
        String userAgent = this.userAgent;
        if (userAgent != null) {
            requestBuilder.header("User-Agent", userAgent);
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.requestProperties.entrySet()) {
            requestBuilder.header((String) entry.getKey(), (String) entry.getValue());
        }
        long position = dataSpec.position;
        long length = dataSpec.length;
        // Range is sent only for a partial request. Example: position 100 and length 50 give
        // "bytes=100-149". With length unset, A.j.d builds the open-ended form from the position.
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
            requestBuilder.header("Range", range);
        }
        // Uses OkHttp's force-network cache policy. If its text is empty, the header is removed
        // rather than sent blank.
        String cacheControl = okhttp3.CacheControl.FORCE_NETWORK.toString();
        if (cacheControl.isEmpty()) {
            requestBuilder.removeHeader("Cache-Control");
        } else {
            requestBuilder.header("Cache-Control", cacheControl);
        }
        Request request = requestBuilder.build();
        Response response;
        ResponseBody body;
        try {
            // execute blocks the calling thread. I/O failures become HttpDataSourceException with
            // type 1 (TYPE_OPEN).
            response = this.callFactory.newCall(request).execute();
            this.response = response;
            body = response.body();
            if (body == null) {
                throw new HttpDataSource.HttpDataSourceException("Response body is null", dataSpec, 2000, 1);
            }
            this.responseBody = body;
        } catch (IOException e) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, 1);
        }
        int code = response.code();
        if (code >= 200 && code <= 299) {
            long contentLength;
            // A 200 for a request that starts past zero means the server ignored Range and sent
            // the whole resource. The length is then reduced by position: a total of 1000 at
            // position 100 leaves 900, and an unknown total stays -1.
            if (code == 200 && position != 0) {
                long total = body.contentLength();
                contentLength = total != -1 ? total - position : -1L;
                try {
                    InputStream stream = body.byteStream();
                    this.responseByteStream = stream;
                    long toSkip = position;
                    // skip may return 0 before the end of the stream. Reading one byte then tells
                    // a stall from the end: -1 fails the open, and any other result counts as one
                    // byte skipped.
                    while (toSkip > 0) {
                        long skipped = stream.skip(toSkip);
                        if (skipped <= 0) {
                            if (stream.read() == -1) {
                                throw new IOException("Stream ended before the requested position");
                            }
                            skipped = 1;
                        }
                        toSkip -= skipped;
                    }
                } catch (IOException e) {
                    // The stream was already stored, so it is closed here before the exception
                    // propagates.
                    closeConnectionQuietly();
                    throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, 1);
                }
            } else {
                contentLength = body.contentLength();
            }
            // The requested length takes priority over the server's length. If neither is known,
            // bytesToRead stays -1.
            long toRead = -1L;
            if (length != -1) {
                toRead = length;
            } else if (contentLength != -1) {
                toRead = contentLength;
            }
            this.bytesToRead = toRead;
            // opened is set before transferStarted(dataSpec), so close works from this point on.
            this.opened = true;
            transferStarted(dataSpec);
            return this.bytesToRead;
        }
        // For a non-2xx code the body is drained and the connection closed before
        // InvalidResponseCodeException is thrown with the code and the response headers.
        try {
            // the body call does not declare IOException; this keeps the catch legal
            if (false) {
                throw (IOException) null;
            }
            body.bytes();
        } catch (IOException ignored) {
        }
        closeConnectionQuietly();
        throw new HttpDataSource.InvalidResponseCodeException(code, null, null, response.headers().toMultimap(), dataSpec, Util.EMPTY_BYTE_ARRAY);
    }

    @Override
    public final Uri getUri() {
        // Reports the URL of the request that produced the response, which after redirects can
        // differ from the DataSpec URI. Returns null before open and after close.
        Response response = this.response;
        if (response != null) {
            Request request = response.request();
            if (request != null) {
                HttpUrl url = request.url();
                if (url != null) {
                    String urlString = url.toString();
                    if (urlString != null) {
                        return Uri.parse(urlString);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws HttpDataSource.HttpDataSourceException {
        C3.Intrinsics.g(buffer, "buffer");
        try {
            return readInternal(offset, length, buffer);
        } catch (IOException e) {
            C3.Intrinsics.d(this.dataSpec);
            // Failures during read are reported with type 2 (TYPE_READ), unlike the type 1 used in
            // open.
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, this.dataSpec, 2);
        }
    }

    /**
     * The stream and the body are closed in separate try blocks, so a failure closing one still
     * closes the other. The fields are set to null afterwards, which makes repeated calls
     * harmless.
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
            ResponseBody body = this.responseBody;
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
        // A zero-length request returns 0 at once and never touches the stream.
        if (readLength == 0) {
            return 0;
        }
        long toRead = this.bytesToRead;
        // Once bytesRead reaches a known bytesToRead, the method reports end of input without
        // reading from the stream again.
        if (toRead == -1 || this.bytesRead < toRead) {
            InputStream inputStream = this.responseByteStream;
            if (inputStream == null) {
                ResponseBody body = this.responseBody;
                if (body == null) {
                    throw new IOException("Response body is null");
                }
                InputStream bodyStream = body.byteStream();
                this.responseByteStream = bodyStream;
                inputStream = bodyStream;
            }
            long remaining = this.bytesToRead;
            // Limits the read to what is left. Example: bytesToRead 1000, bytesRead 900 and a
            // request of 4096 read at most 100. The result never exceeds readLength, so the int
            // cast keeps it exact.
            int maxLength = remaining != -1 ? (int) Math.min(readLength, remaining - this.bytesRead) : readLength;
            int bytesRead = inputStream.read(buffer, offset, maxLength);
            // The end of the stream passes through as -1 and leaves the counters unchanged.
            if (bytesRead == -1) {
                return -1;
            }
            this.bytesRead += (long) bytesRead;
            // Notifies the transfer listeners with each chunk, after the counter has been updated.
            bytesTransferred(bytesRead);
            return bytesRead;
        }
        return -1;
    }
}
