/*
 * Shows toasts as views inside the activity's content FrameLayout, falling back to a platform
 * Toast when no live activity can be found. The root holds the current toast view and its pending
 * dismiss runnable as view tags; showToast dismisses any earlier toast, adds and tags the new one,
 * and posts a ToastDismissTask. When that task fires it calls fadeOutToast, whose animation ends
 * with another ToastDismissTask that calls dismissToast to remove the view and clear both tags. UI
 * work runs on the main thread; calls from other threads are re-posted through mainHandler.
 */
package app.focus;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import viewcompat.StateListAnimatorHelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import core.ResultWrapper;
import support.Checks;

public abstract class ToastUtils {
    /**
     * Single main-looper handler used for re-posting off-thread calls and for scheduling and
     * cancelling auto-dismiss runnables.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cancels the pending auto-dismiss before removing the view, so the old runnable cannot fade a
     * toast that is already gone; on a root with no toast it only clears the tags.
     */
    public static void dismissToast(FrameLayout root) {
        Object tag = root.getTag(2131362483);
        Runnable task = tag instanceof Runnable ? (Runnable) tag : null;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        Object tag2 = root.getTag(2131362484);
        View toastView = tag2 instanceof View ? (View) tag2 : null;
        if (toastView != null) {
            root.removeView(toastView);
        }
        root.setTag(2131362484, null);
        root.setTag(2131362483, null);
    }

    /**
     * The cast truncates toward zero, so fractional pixel results round down for positive values.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public static void fadeOutToast(View view, FrameLayout root) {
        boolean mainThread = Checks.areEqual(Looper.myLooper(), Looper.getMainLooper());
        Handler handler = mainHandler;
        // Off the main thread the same work is re-posted as a mode 1 task, which calls back into
        // this method on the main looper.
        if (!mainThread) {
            handler.post(new ToastDismissTask(root, view, 1));
        } else if (root.getTag(2131362484) == view) {
            Context context = root.getContext();
            Checks.checkExpressionNotNull(context, "getContext(...)");
            // The toast fades out while sliding 12 dp down over 160 ms, and removal happens only
            // when the animation ends.
            long translateY = dpToPx(context, 12.0f);
            view.animate().alpha(0.0f).translationY((float) translateY).setDuration(160L).setInterpolator(new AccelerateInterpolator()).withEndAction(new ToastDismissTask(root, view, 2)).start();
        }
    }

    public static void showShortToast(Context context, CharSequence text) {
        Checks.checkParameterNotNull(context, "context");
        Checks.checkParameterNotNull(text, "text");
        showToast(context, text, 2000L);
    }

    public static void showToast(Context context, CharSequence text, long durationMillis) {
        // Blank text shows nothing, not even the platform fallback.
        if (strings.TextChecks.isBlank(text)) {
            return;
        }
        boolean mainThread = Checks.areEqual(Looper.myLooper(), Looper.getMainLooper());
        Handler handler = mainHandler;
        // The call is repeated on the main thread through a ContextRunnable carrying the same
        // context, text and duration.
        if (!mainThread) {
            handler.post(new tasks.ContextRunnable(context, text, durationMillis, 1));
            return;
        }
        Context rawContext = context;
        // Unwraps ContextWrapper layers until an Activity is reached; Activity is checked first
        // because it is itself a ContextWrapper. A context that is neither ends the search with
        // null.
        while (true) {
            if (rawContext instanceof ContextWrapper) {
                if (rawContext instanceof Activity) {
                    break;
                } else {
                    rawContext = ((ContextWrapper) rawContext).getBaseContext();
                }
            } else if (rawContext instanceof Activity) {
                break;
            } else {
                rawContext = null;
                break;
            }
        }
        Activity activity = (Activity) rawContext;
        // A finishing or destroyed activity is treated like no activity, so the toast is not
        // attached to a window that is going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activity = null;
        }
        if (activity == null) {
            // The platform toast offers only two lengths, so the duration is reduced to one of two
            // values: 3500 ms gives 1 and 2000 ms gives 0.
            Toast.makeText(context.getApplicationContext(), text, durationMillis > 2000 ? 1 : 0).show();
            return;
        }
        View view = activity.findViewById(android.R.id.content);
        Checks.checkNotNull(view);
        FrameLayout root = (FrameLayout) view;
        // Removing the previous toast first keeps at most one toast per root and cancels its
        // scheduled dismissal.
        dismissToast(root);
        View toastView = LayoutInflater.from(root.getContext()).inflate(2131558578, root, false);
        // The toast does not take clicks or focus, so it does not interfere with the screen
        // beneath it.
        toastView.setClickable(false);
        toastView.setFocusable(false);
        toastView.setImportantForAccessibility(2);
        View view2 = toastView.findViewById(2131362172);
        ImageView imageView = (ImageView) view2;
        Object icon;
        // Loading the app icon is wrapped so that a failure becomes a result value rather than an
        // exception, and the fallback icon replaces it below.
        try {
            icon = root.getContext().getApplicationInfo().loadIcon(root.getContext().getPackageManager());
        } catch (Throwable error) {
            icon = Checks.createFailure(error);
        }
        // Fall back to the default icon only when loading the app icon failed.
        imageView.setImageDrawable((Drawable) (ResultWrapper.exceptionOrNull(icon) != null ? StateListAnimatorHelper.fallbackIcon(root.getContext()) : icon));
        View view3 = toastView.findViewById(2131362617);
        TextView message = (TextView) view3;
        message.setText(text);
        // Text width is capped at 70% of the screen width but never less than 200 dp; for example,
        // 1080 px at density 3 gives max(756, 600) = 756, while 720 px at density 3 gives max(504,
        // 600) = 600.
        int displayMaxWidth = (int) (root.getContext().getResources().getDisplayMetrics().widthPixels * 0.7f);
        Context context2 = root.getContext();
        Checks.checkExpressionNotNull(context2, "getContext(...)");
        int minWidth = dpToPx(context2, 200.0f);
        if (displayMaxWidth >= minWidth) {
            minWidth = displayMaxWidth;
        }
        message.setMaxWidth(minWidth);
        // Without root insets, for example before the root is attached, the extra bottom offset
        // stays 0.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
        int bottomInset = 0;
        if (insets != null) {
            androidx.core.graphics.Insets navigationInsets = insets.getInsets(7);
            if (navigationInsets != null) {
                bottomInset = navigationInsets.bottom;
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 81;
        Context context3 = root.getContext();
        Checks.checkExpressionNotNull(context3, "getContext(...)");
        int dpToPx = dpToPx(context3, 24.0f);
        Context context4 = root.getContext();
        Checks.checkExpressionNotNull(context4, "getContext(...)");
        // 24 dp side margins, and a bottom margin of 32 dp plus the inset, keep the toast clear of
        // the screen edges and the bars.
        layoutParams.setMargins(dpToPx, 0, dpToPx, dpToPx(context4, 32.0f) + bottomInset);
        root.addView(toastView, layoutParams);
        // This tag is what fadeOutToast and ToastDismissTask compare against, so it must be set
        // before any dismissal can run.
        root.setTag(2131362484, toastView);
        Context context5 = root.getContext();
        Checks.checkExpressionNotNull(context5, "getContext(...)");
        // The toast fades in from 16 dp below its resting place over 180 ms.
        float startOffset = dpToPx(context5, 16.0f);
        toastView.setAlpha(0.0f);
        toastView.setTranslationY(startOffset);
        toastView.animate().alpha(1.0f).translationY(0.0f).setDuration(180L).setInterpolator(new DecelerateInterpolator()).start();
        // The runnable is stored on the root so that a later dismissToast can cancel it if another
        // toast replaces this one first.
        ToastDismissTask runnable = new ToastDismissTask(root, toastView, 0);
        root.setTag(2131362483, runnable);
        handler.postDelayed(runnable, durationMillis);
    }

    /**
     * Long toasts stay for 3500 ms, against 2000 ms for showShortToast.
     */
    public static void showLongToast(Context context, String text) {
        Checks.checkParameterNotNull(context, "context");
        Checks.checkParameterNotNull(text, "text");
        showToast(context, text, 3500L);
    }
}
