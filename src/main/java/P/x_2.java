package P;

import android.view.View;

/**
 * A focus request posted on a view's own queue (kinds 2 and 3: retry after layout, first focus of a
 * new popup).
 */
public final class x_2 implements Runnable {
    public final View view;
    public final int kind;

    public x_2(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
