/*
 * Runs one of three WebSocket jobs against a RealWebSocket, chosen by kind: a read loop, a cancel,
 * or a keep-alive ping. The ping job decides under the owner's lock whether the previous ping went
 * unanswered, and records the new ping in the same step. It then either fails the socket with a
 * timeout or writes the ping frame after the lock is released. Every IOException from reading or
 * writing is passed to failWebSocket, never rethrown.
 */
package app.net.connection;

import bytes.j;
import okhttp3.internal.ws.RealWebSocket;

import java.io.IOException;
import java.net.SocketTimeoutException;

import text.StringBuilderUtils;

public final class ConnectionRunnable implements Runnable {
    public final int kind;
    public final RealWebSocket owner;

    public ConnectionRunnable(RealWebSocket connection, int kind) {
        this.kind = kind;
        this.owner = connection;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    RealWebSocket owner = this.owner;
                    try {
                        // Lets the checked IOException be caught from a callee that does not declare it.
                        if (false) {
                            throw (IOException) null;
                        }
                        // Keeps reading frames until processNextFrame returns false; the loop body
                        // is empty because each call handles one frame itself.
                        while (owner.processNextFrame()) {}
                    } catch (IOException e) {
                        owner.failWebSocket(e, null);
                    }
                    return;
                }
            case 1:
                this.owner.cancel();
                return;
            default:
                {
                    RealWebSocket owner = this.owner;
                    FrameWriter writer;
                    int failedPings;
                    // The failed check, the writer snapshot and the counter update happen under
                    // one lock, so a concurrent pong or failure cannot slip between reading
                    // awaitingPong and setting it.
                    synchronized (owner) {
                        if (owner.failed) {
                            return;
                        }
                        writer = owner.writer;
                        if (owner.awaitingPong) {
                            // Because awaitingPong is still set, the ping sent last time got no
                            // pong; sentPingCount at that point counts that unanswered ping too.
                            failedPings = owner.sentPingCount;
                        } else {
                            failedPings = -1;
                        }
                        owner.sentPingCount++;
                        owner.awaitingPong = true;
                    }
                    if (failedPings != -1) {
                        // With sentPingCount 3 and no pong, failedPings is 3 and the message
                        // reports 2 successful ping/pongs.
                        owner.failWebSocket(new SocketTimeoutException(StringBuilderUtils.appendAndBuild(new StringBuilder("sent ping but didn't receive pong within ")
                                .append(owner.pingIntervalMillis).append("ms (after "), failedPings - 1, " successful ping/pongs)")), null);
                    } else {
                        try {
                            // Lets the checked IOException be caught from a callee that does not declare it.
                            if (false) {
                                throw (IOException) null;
                            }
                            // The write happens outside the lock, so blocking I/O does not hold
                            // the owner's monitor; opcode 9 is the WebSocket ping opcode.
                            writer.writeFrame(9, j.t);
                        } catch (IOException e) {
                            owner.failWebSocket(e, null);
                        }
                    }
                    return;
                }
        }
    }
}
