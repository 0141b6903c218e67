/*
 * Created by createHttpDataSourceFactory for one stream kind, it reports that stream's network
 * traffic to the owning ExoMediaPlayer's callbacks, each call tagged with the stream kind. Byte
 * counts go to extraFactory, and the host of each starting transfer goes to hostCallback.
 * Initializing and ending a transfer report nothing.
 */
package app.player2;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import app.player.StreamKind;

import java.util.Locale;
import kotlin.text.StringsKt;

/** Reports transferred bytes and the host of each transfer as it starts. */
public final class TransferStatsListener implements TransferListener {
    public final ExoMediaPlayer player;
    public final StreamKind trackType;

    public TransferStatsListener(ExoMediaPlayer player, StreamKind streamKind) {
        this.player = player;
        this.trackType = streamKind;
    }

    @Override
    public final void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        C3.j.g(source, "source");
        C3.j.g(dataSpec, "dataSpec");
        // Bytes from a non-network source and zero counts are skipped, and the int count is
        // widened to a long before the callback.
        if (isNetwork && bytes > 0) {
            kotlin.jvm.functions.Function2 function2 = this.player.extraFactory;
            if (function2 != null) {
                function2.invoke(this.trackType, (long) bytes);
            }
        }
    }

    @Override
    public final void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        C3.j.g(source, "source");
        C3.j.g(dataSpec, "dataSpec");
    }

    @Override
    public final void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        C3.j.g(source, "source");
        C3.j.g(dataSpec, "dataSpec");
    }

    @Override
    public final void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        C3.j.g(source, "source");
        C3.j.g(dataSpec, "dataSpec");
        // A null host and a blank one both report nothing. Other hosts are trimmed and lower-cased
        // with Locale.US, so ' Cdn1 ' is reported as 'cdn1' in any device locale.
        String host = dataSpec.uri.getHost();
        if (host != null) {
            host = StringsKt.trim(host).toString();
        } else {
            host = null;
        }
        if (host == null) {
            host = "";
        }
        if (!StringsKt.isBlank(host)) {
            kotlin.jvm.functions.Function2 function2 = this.player.hostCallback;
            if (function2 != null) {
                Locale locale = Locale.US;
                C3.j.f(locale, "US");
                String toLowerCase = host.toLowerCase(locale);
                C3.j.f(toLowerCase, "toLowerCase(...)");
                function2.invoke(this.trackType, toLowerCase);
            }
        }
    }
}
