/*
 * Zero-argument function whose behaviour depends on its kind. Kind 0 reads the video-card
 * long-press setting from the app preferences and returns it parsed by ResourceUtils. Every other
 * kind does nothing and returns Unit. The four static instances cover kinds 0 to 3 so they can be
 * shared.
 */
package app.card;

import app.net.api.AppSession;
import app.playback.settings.Preferences;
import app.res.ResourceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LongPressActionProvider extends Lambda implements Function0 {
    public static final LongPressActionProvider longPressAction = new LongPressActionProvider(0);
    public static final LongPressActionProvider noopCallback = new LongPressActionProvider(1);
    public static final LongPressActionProvider noopListener = new LongPressActionProvider(2);
    public static final LongPressActionProvider noopHandler = new LongPressActionProvider(3);
    public final int kind;

    public LongPressActionProvider(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Preferences preferences = AppSession.prefs;
                if (preferences == null) {
                    // AppSession.prefs must be initialised before a kind-0 call. Otherwise an
                    // uninitialised-property exception is thrown.
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    preferences = null;
                }
                // When the key has never been set, the default "manual" is parsed.
                return ResourceUtils.parseLongPressAction(preferences.sharedPreferences.getString("video_card_long_press_action", "manual"));
            case 1:
            case 2:
            default:
                return Unit.INSTANCE;
        }
    }
}
