/*
 * Makes daemon threads, which do not keep the JVM from exiting. Kind 0 names them blbl-live-ws,
 * and every other value of kind names them blbl-ijk-dash-proxy-worker.
 */
package app.live.ui;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int i) {
        this.kind = i;
    }

    public Thread newThread(final Runnable r) {
        switch (this.kind) {
            case 0: {
                final Thread thread = new Thread(r, "blbl-live-ws");
                thread.setDaemon(true);
                return thread;
            }
            default: {
                final Thread thread2 = new Thread(r, "blbl-ijk-dash-proxy-worker");
                thread2.setDaemon(true);
                return thread2;
            }
        }
    }
}
