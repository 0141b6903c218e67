package q0;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

/**
 * media3 {@code androidx.media3.datasource.BaseDataSource} under its short name, with the
 * short names of the members the tree calls.
 */
public abstract class c_2 extends BaseDataSource {
    public c_2(boolean isNetwork) {
        super(isNetwork);
    }

    /** addTransferListener */
    public final void g(TransferListener listener) {
        addTransferListener(listener);
    }

    /** transferInitializing */
    public final void q(DataSpec dataSpec) {
        transferInitializing(dataSpec);
    }

    /** transferStarted */
    public final void r(DataSpec dataSpec) {
        transferStarted(dataSpec);
    }

    /** bytesTransferred */
    public final void j(int bytesTransferred) {
        bytesTransferred(bytesTransferred);
    }

    /** transferEnded */
    public final void p() {
        transferEnded();
    }
}
