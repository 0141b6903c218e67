package app.focus;

/**
 * Callbacks that do nothing, for helpers whose caller has no follow-up (NONE takes the helper's
 * Boolean result and ignores it).
 */
public enum FocusDefaults implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    NONE;

    @Override
    public kotlin.Unit invoke(Object result) {
        return kotlin.Unit.INSTANCE;
    }
}
