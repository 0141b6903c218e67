package media.source;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.focus.SystemBarHelper;

/**
 * A window-insets listener, chosen by kind: 3 = keeps a fullscreen activity fullscreen: when the
 * system bars show up again while fullscreenEnabled() is true, they are hidden again.
 */
public final class SystemBarsInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final kotlin.jvm.functions.Function0 fullscreenEnabled;
    public final Activity activity;

    public SystemBarsInsetsListener(int kind, kotlin.jvm.functions.Function0 fullscreenEnabled, Activity activity) {
        this.kind = kind;
        this.fullscreenEnabled = fullscreenEnabled;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if ((Boolean) fullscreenEnabled.invoke() && insets.isVisible(WindowInsetsCompat.Type.systemBars())) {
            SystemBarHelper.setSystemUiStyle(activity, true, true);
        }
        return ViewCompat.onApplyWindowInsets(view, insets);
    }
}
