package http;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * okhttp {@code okhttp3.OkHttpClient.Builder} under another name, with the settings the tree
 * assigns as fields (prefsDelegate = the Dns, timeouts in ms). The real builder is final, so this
 * one holds the values and hands them to it in {@link #toBuilder()}.
 */
public final class ClientBuilder {
    public Dns prefsDelegate;
    public int connectTimeout = 10_000;
    public int readTimeout = 10_000;
    public int writeTimeout = 10_000;

    public OkHttpClient.Builder toBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        if (prefsDelegate != null) {
            builder.dns(prefsDelegate);
        }
        return builder;
    }
}
