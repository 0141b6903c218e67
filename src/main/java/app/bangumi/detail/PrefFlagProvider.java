package app.bangumi.detail;

import app.net.api.AppSession;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The "my" tab strip's setting: whether a tab that gains focus switches the page (tab_focus_selects). */
public final class PrefFlagProvider extends Lambda implements Function0 {
    public static final PrefFlagProvider PREFS_CHECK = new PrefFlagProvider();

    private PrefFlagProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return AppSession.prefs.load();
    }
}
