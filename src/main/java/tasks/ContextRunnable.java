package tasks;

import android.content.Context;

import app.focus.ToastUtils;

/**
 * A toast asked for off the main thread, shown from the main thread (kind 1).
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final CharSequence text;
    public final long durationMillis;
    public final int kind;

    public ContextRunnable(Context context, CharSequence text, long durationMillis, int kind) {
        this.context = context;
        this.text = text;
        this.durationMillis = durationMillis;
        this.kind = kind;
    }

    @Override
    public void run() {
        ToastUtils.showToast(context, text, durationMillis);
    }
}
