package C;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;

import app.player2.OkHttpDataSource;

import java.util.Map;

import okhttp3.Call;

/**
 * media3 {@code androidx.media3.datasource.okhttp.OkHttpDataSource.Factory} under its short name,
 * for the tree's own copy of OkHttpDataSource: q = user agent, r = default request properties,
 * s = transfer listener.
 */
public final class i_2 implements DataSource.Factory {
    public final Call.Factory callFactory;
    public String q;
    public Map r;
    public TransferListener s;

    public i_2(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new OkHttpDataSource(callFactory, q, r, s);
    }
}
