package ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import app.net.api.AppSession;
import app.playback.settings.Preferences;
import blbl.cat3399.core.model.VideoCard;

/** Helpers of the "my" section's video card grids. */
public final class TextStyles {
    private TextStyles() {
    }

    /**
     * The card menu's "more" reaction of the history, like and watch-later lists: opens the card's
     * uploader (the same reaction as the other card lists).
     */
    public static void openCard(Fragment fragment, VideoCard card) {
        common.TextStyles.handleLongPress(fragment, card);
    }

    /** Columns of a card grid: the grid-span setting when set (1..6), else 4, 3 or 2 by the screen width in dp. */
    public static int computeSpanCount(Resources resources) {
        Preferences prefs = AppSession.prefs;
        int override = prefs != null ? prefs.getGridSpan() : 0;
        if (override > 0) return Math.max(1, Math.min(6, override));
        DisplayMetrics m = resources.getDisplayMetrics();
        float widthDp = m.widthPixels / m.density;
        return widthDp >= 1100 ? 4 : (widthDp >= 800 ? 3 : 2);
    }
}
