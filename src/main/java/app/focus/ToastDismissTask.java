/*
 * Runnable that carries one in-activity toast view and the FrameLayout holding it, with mode
 * choosing what run does. Mode 0 is the timed auto-dismiss that ToastUtils.showToast posts, and
 * mode 1 is fadeOutToast re-posting itself onto the main thread; both start the fade-out. Any
 * other mode runs as the fade's end action.
 */
package app.focus;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import support.Checks;

public final class ToastDismissTask implements Runnable {
    public final int mode;
    public final FrameLayout root;
    public final View view;

    public ToastDismissTask(FrameLayout root, View view, int mode) {
        this.mode = mode;
        this.root = root;
        this.view = view;
    }

    @Override
    public final void run() {
        View toast = this.view;
        FrameLayout root = this.root;
        switch (this.mode) {
            case 0:
                Handler handler = ToastUtils.mainHandler;
                Checks.checkNotNull(root);
                Checks.checkNotNull(toast);
                ToastUtils.fadeOutToast(toast, root);
                return;
            case 1:
                Checks.checkParameterNotNull(root, "$root");
                Checks.checkParameterNotNull(toast, "$view");
                ToastUtils.fadeOutToast(toast, root);
                return;
            default:
                Checks.checkParameterNotNull(root, "$root");
                Checks.checkParameterNotNull(toast, "$view");
                // The root's tag is compared with this view so that the end of an old fade does
                // not remove a newer toast that has since replaced it.
                if (root.getTag(2131362484) == toast) {
                    ToastUtils.dismissToast(root);
                    return;
                }
                return;
        }
    }
}
