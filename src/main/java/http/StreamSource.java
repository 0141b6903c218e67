package http;

import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** An answered HTTP request whose body is read once: openStream() gives the body's bytes. */
public final class StreamSource {
    public final Response response;

    public StreamSource(Response response) {
        this.response = response;
    }

    public InputStream openStream() {
        return response.body().byteStream();
    }

    /** The announced body size, or null when the server gave none. */
    public Long contentLength() {
        ResponseBody body = response.body();
        long length = body != null ? body.contentLength() : -1L;
        return length >= 0 ? length : null;
    }
}
