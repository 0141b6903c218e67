package ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.app.Activity;

import androidx.core.content.ContextCompat;

import blbl.cat3399.R;
import theme.ThemeAttrs;

/** Colour and theme lookups shared by the UI helpers. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The colour of a colour resource, resolved against the context's theme. */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The theme of the context's Activity (its manifest theme, else the application's, else
     * AppTheme) and the theme-preset overlay that numbers.MathUtils.applyAppearance laid over it.
     */
    public static ThemeAttrs getThemeAttrs(Context context) {
        int theme = 0;
        Context base = context;
        while (base instanceof android.content.ContextWrapper && !(base instanceof Activity)) {
            base = ((android.content.ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            try {
                ActivityInfo info = base.getPackageManager().getActivityInfo(((Activity) base).getComponentName(), 0);
                theme = info.getThemeResource();
            } catch (PackageManager.NameNotFoundException ignored) {
                theme = 0;
            }
        }
        if (theme == 0) {
            theme = context.getApplicationInfo().theme;
        }
        if (theme == 0) {
            theme = R.style.AppTheme;
        }
        int overlay = numbers.MathUtils.appearanceOverlay;
        return new ThemeAttrs(theme, overlay != 0 ? Integer.valueOf(overlay) : null);
    }
}
