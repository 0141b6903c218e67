package http;

import okhttp3.OkHttpClient;

/** okhttp {@code okhttp3.OkHttpClient} under another name, built from a {@link ClientBuilder}. */
public class HttpClient extends OkHttpClient {
    public HttpClient(ClientBuilder builder) {
        super(builder.toBuilder());
    }
}
