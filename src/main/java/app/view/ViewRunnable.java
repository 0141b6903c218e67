package app.view;

import android.view.View;

/** A posted action on one view. Kind 4 gives the view focus. */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4 && view.isShown()) view.requestFocus();
    }
}
