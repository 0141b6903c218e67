package app.focus;

/**
 * A fixed answer for the tab-focus helpers: whether a tab that gains focus also becomes the
 * selected tab (see FocusChangeListener).
 */
public final class FocusOptions implements kotlin.jvm.functions.Function0<Boolean> {
    public final boolean selectOnFocus;

    public FocusOptions(boolean selectOnFocus) {
        this.selectOnFocus = selectOnFocus;
    }

    @Override
    public Boolean invoke() {
        return selectOnFocus;
    }
}
