/*
 * Runs one of two actions on a DanmakuSession, chosen by kind. Kind 0 calls connect, and any other
 * kind sends one packet over the session's web socket.
 */
package app.live.ui;

import java.util.Arrays;
import live.DanmakuSession;

import kotlin.text.Charsets;

public final class ProxyRunnable implements Runnable {
    public final int kind;
    public final DanmakuSession renderer;

    public ProxyRunnable(final DanmakuSession renderer, final int i) {
        this.kind = i;
        this.renderer = renderer;
    }

    public void run() {
        switch (this.kind) {
            case 0: {
                final DanmakuSession connectionJob = this.renderer;
                C3.j.g(connectionJob, "this$0");
                connectionJob.connect();
                return;
            }
            default: {
                final DanmakuSession connectionJob2 = this.renderer;
                C3.j.g(connectionJob2, "this$0");
                // The fixed text is encoded as UTF-8 and passed with 2 to buildPacket. The result
                // is wrapped in an okio ByteString and sent as a binary message. When webSocket is
                // null, nothing is sent.
                final byte[] bytes = "[object Object]".getBytes(Charsets.UTF_8);
                C3.j.f(bytes, "getBytes(...)");
                final okhttp3.WebSocket sink = connectionJob2.webSocket;
                if (sink != null) {
                    final byte[] packet = connectionJob2.buildPacket(2, bytes);
                    sink.send(okio.ByteString.of(Arrays.copyOf(packet, packet.length)));
                }
                return;
            }
        }
    }
}
