package app.category;

import app.net.api.AppSession;
import kotlin.jvm.functions.Function0;

/** Whether focusing a category tab also selects it (the tab-strip setting). */
public final class CategoryStateMapper implements Function0<Boolean> {
    public static final CategoryStateMapper INSTANCE = new CategoryStateMapper();

    private CategoryStateMapper() {
    }

    @Override
    public Boolean invoke() {
        return AppSession.prefs.snapshot();
    }
}
