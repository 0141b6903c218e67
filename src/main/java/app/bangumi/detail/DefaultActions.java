/*
 * Shared singleton zero-argument actions. Only the reading kind does work, and it reads the
 * app-wide AppSession.prefs.
 */
package app.bangumi.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.net.api.AppSession;
import app.playback.settings.Preferences;

/**
 * A zero-argument action chosen by kind. Kinds 0 to 4 do nothing and return Unit. Any other kind,
 * including READ_SETTING, returns the value from prefs.snapshot().
 */
public final class DefaultActions extends Lambda implements Function0 {
    public static final DefaultActions NO_OP_0 = new DefaultActions(0);
    public static final DefaultActions NO_OP_1 = new DefaultActions(1);
    public static final DefaultActions NO_OP_2 = new DefaultActions(2);
    public static final DefaultActions NO_OP_3 = new DefaultActions(3);
    public static final DefaultActions NO_OP_4 = new DefaultActions(4);
    public static final DefaultActions READ_SETTING = new DefaultActions(5);
    /**
     * Fixed at construction. The singletons cover kinds 0 to 5, and any value above 4 behaves like
     * READ_SETTING.
     */
    public final int kind;

    public DefaultActions(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            default:
                {
                    Preferences prefs = AppSession.prefs;
                    // Calling this before AppSession.prefs is assigned throws
                    // UninitializedPropertyAccessException instead of returning null.
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    return prefs.snapshot();
                }
        }
    }
}
