package media.source;

import java.util.concurrent.TimeUnit;

import app.live.ui.ProxyRunnable;
import live.DanmakuSession;

/**
 * Kind 8: the live-comment heartbeat. Scheduled once after the auth packet; each run sends one
 * heartbeat packet and schedules the next 30 s later, until the session's socket is gone.
 */
public final class HeartbeatTask implements Runnable {
    public final int kind;
    public final DanmakuSession session;
    public final Object listener;

    public HeartbeatTask(int kind, DanmakuSession session, Object listener) {
        this.kind = kind;
        this.session = session;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (session.webSocket == null || session.scheduler.isShutdown()) return;
        new ProxyRunnable(session, 1).run();
        session.logEvent("heartbeat");
        session.heartbeatFuture = session.scheduler.schedule(this, 30L, TimeUnit.SECONDS);
    }
}
