/*
 * Turns a download state into updates on an optional progress dialog, as a one-argument Kotlin
 * function that always returns Unit. kind picks which state family invoke expects: 0 takes
 * SearchCollector states (DownloadStarted, DownloadingState, ExtractingState), and any other value
 * takes DownloadState values (ConnectingState, DownloadProgress). A connecting state clears the
 * progress value and shows a connecting message. A progress state with a percent sets the bar and
 * puts the percent in the message; without one it clears the bar and shows only the text. States
 * that match no branch leave the dialog unchanged.
 */
package app.player2;

import app.download.ConnectingState;
import app.download.DownloadProgress;
import app.download.DownloadState;
import app.ui.popup.ProgressDialog;

public final class DownloadStatusReporter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the branch of invoke and so the argument type. If the wrong state family is passed
     * for this kind, the cast fails with ClassCastException.
     */
    public final int kind;
    /**
     * May be null. Every dialog call is guarded separately, so a null dialog turns invoke into a
     * no-op that still returns Unit.
     */
    public final ProgressDialog dialog;

    public DownloadStatusReporter(ProgressDialog dialog, int kind) {
        super(1);
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                SearchCollector state = (SearchCollector) obj;
                C3.Intrinsics.g(state, "state");
                // In this branch DownloadStarted.INSTANCE is the state shown as connecting.
                boolean isConnecting = state.equals(DownloadStarted.INSTANCE);
                ProgressDialog dialog = this.dialog;
                if (isConnecting) {
                    if (dialog != null) {
                        dialog.setProgress(null);
                    }
                    if (dialog != null) {
                        dialog.setMessage("连接中…");
                    }
                } else if (state instanceof DownloadingState) {
                    DownloadingState downloadingState = (DownloadingState) state;
                    String label = downloadingState.label;
                    Integer percent = downloadingState.percent;
                    // The same percent goes through G3.d_2.f with bounds 0 and 100 twice: once for
                    // the bar and once for the message text.
                    if (percent != null) {
                        if (dialog != null) {
                            dialog.setProgress(Integer.valueOf(G3.d_2.f(percent, 0, 100)));
                        }
                        if (dialog != null) {
                            dialog.setMessage("下载中… " + G3.d_2.f(percent, 0, 100) + "% " + label);
                        }
                    } else {
                        // A null percent means the state had no positive total. The bar gets null
                        // and the message carries only the byte label.
                        if (dialog != null) {
                            dialog.setProgress(null);
                        }
                        if (dialog != null) {
                            dialog.setMessage("下载中… " + label);
                        }
                    }
                } else if (state instanceof ExtractingState) {
                    if (dialog != null) {
                        dialog.setProgress(null);
                    }
                    if (dialog != null) {
                        dialog.setMessage("解压中… " + ((ExtractingState) state).label);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                DownloadState dlState = (DownloadState) obj;
                C3.Intrinsics.g(dlState, "dlState");
                // In this branch ConnectingState.INSTANCE is the connecting marker, checked with
                // equals before any instanceof test.
                boolean isConnecting = dlState.equals(ConnectingState.INSTANCE);
                ProgressDialog dialog = this.dialog;
                if (isConnecting) {
                    if (dialog != null) {
                        dialog.setProgress(null);
                    }
                    if (dialog != null) {
                        dialog.setMessage("连接中…");
                    }
                } else if (dlState instanceof DownloadProgress) {
                    DownloadProgress downloadProgress = (DownloadProgress) dlState;
                    String text = downloadProgress.text;
                    Integer percent = downloadProgress.percent;
                    if (percent != null) {
                        if (dialog != null) {
                            dialog.setProgress(Integer.valueOf(G3.d_2.f(percent, 0, 100)));
                        }
                        if (dialog != null) {
                            dialog.setMessage("下载中… " + G3.d_2.f(percent, 0, 100) + "% " + text);
                        }
                    } else {
                        if (dialog != null) {
                            dialog.setProgress(null);
                        }
                        if (dialog != null) {
                            dialog.setMessage("下载中… " + text);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
