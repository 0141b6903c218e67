package tasks;

import android.view.View;

/**
 * A focus request posted to a view's queue, so it runs once the view is laid out. Kind 22 focuses
 * the view held by an ObjectRef (a dialog's key-capture view, set once the dialog is shown); any
 * other kind (7: an input field) focuses the target view itself.
 */
public final class ViewTask implements Runnable {
    public final Object target;
    public final int kind;

    public ViewTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                View view = (View) ((kotlin.jvm.internal.Ref.ObjectRef) target).element;
                if (view != null) {
                    view.requestFocus();
                }
                return;
            }
            default:
                ((View) target).requestFocus();
        }
    }
}
