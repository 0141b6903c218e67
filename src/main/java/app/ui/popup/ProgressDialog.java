package app.ui.popup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A popup that shows the progress of a running task (see DialogUtils.showProgress). The task
 * updates it and closes it with dismiss(); when the user closes it, the task is cancelled.
 */
public final class ProgressDialog {
    public final TextView message;
    public final ProgressBar bar;
    public PopupHandle handle;
    public boolean closedByTask;

    public ProgressDialog(TextView message, ProgressBar bar) {
        this.message = message;
        this.bar = bar;
    }

    /** A percentage 0..100, or null while the amount is not known. */
    public void setProgress(Integer percent) {
        bar.setVisibility(View.VISIBLE);
        bar.setIndeterminate(percent == null);
        if (percent != null) {
            bar.setProgress(percent);
        }
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public void dismiss() {
        closedByTask = true;
        if (handle != null) {
            handle.dismiss();
        }
    }
}
