package q0;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

/**
 * media3 {@code androidx.media3.datasource.TransferListener} under its short name: a = transfer
 * initializing (without isNetwork), d = transfer start (its implementation takes the host there, so
 * the host of a stream is known while it plays), b = bytes transferred, c = transfer end.
 */
public interface B_2 extends TransferListener {
    void a(DataSource source, DataSpec dataSpec);

    void b(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

    void c(DataSource source, DataSpec dataSpec, boolean isNetwork);

    void d(DataSource source, DataSpec dataSpec, boolean isNetwork);

    @Override
    default void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        a(source, dataSpec);
    }

    @Override
    default void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        d(source, dataSpec, isNetwork);
    }

    @Override
    default void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        b(source, dataSpec, isNetwork, bytesTransferred);
    }

    @Override
    default void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        c(source, dataSpec, isNetwork);
    }
}
