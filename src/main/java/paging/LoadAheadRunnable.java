package paging;

import app.focus.FocusRunnable;
import app.focus.InfiniteScrollHelper;

/**
 * Posted when the focused item of a paging list was detached: unless a newer request replaced it
 * (another token), focus is brought back into the list.
 */
public final class LoadAheadRunnable implements Runnable {
    public final InfiniteScrollHelper helper;
    public final int token;
    public final int kind;

    public LoadAheadRunnable(InfiniteScrollHelper helper, int token, int kind) {
        this.helper = helper;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (helper.loadToken == token) {
            new FocusRunnable(helper, false).run();
        }
    }
}
