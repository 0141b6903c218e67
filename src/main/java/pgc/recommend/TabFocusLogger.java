/*
 * Shared one-argument function that logs a debug line tagged "Home", with the given tab position
 * and the uptime in milliseconds, then returns Unit.
 */
package pgc.recommend;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import logging.AppLog;

import android.os.SystemClock;

import kotlin.Unit;

public final class TabFocusLogger extends Lambda implements Function1 {
    public static final TabFocusLogger INSTANCE = new TabFocusLogger();

    public TabFocusLogger() {
        super(1);
    }

    @Override // B3.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Number, or the cast fails.
        int position = ((Number) obj).intValue();
        AppLog appLog = AppLog.INSTANCE;
        AppLog.debug("Home", "tab focus pos=" + position + " t=" + SystemClock.uptimeMillis());
        return Unit.INSTANCE;
    }
}
