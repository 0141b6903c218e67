package viewcompat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The icon an in-window toast shows when the app's own icon cannot be loaded.
 */
public final class StateListAnimatorHelper {
    private StateListAnimatorHelper() {
    }

    public static Drawable fallbackIcon(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.sym_def_app_icon);
    }
}
