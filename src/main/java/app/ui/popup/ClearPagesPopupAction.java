/*
 * A Kotlin no-argument function object that runs as a confirmation button's action. It marks the
 * shared flag, loads the custom-page config through SettingsRenderer and saves an emptied copy
 * into host.prefs. It then has the host redraw the CustomPages row and asks dialogs to show the
 * page editor again.
 */
package app.ui.popup;

import java.util.Collections;
import java.util.List;

import app.playback.settings.CustomPageConfig;
import app.settings.FetchException;
import app.settings.ItemKey;
import app.settings.SettingsDialogs;
import app.settings.SettingsRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * "清空" of the custom-page editor's confirmation: every tab of the page is removed, the settings
 * row redrawn and the (now empty) editor shown again.
 */
public final class ClearPagesPopupAction extends Lambda implements Function0 {
    public final Ref.BooleanRef handled;
    public final SettingsDialogs dialogs;
    public final FetchException host;
    public final List pages;
    public final int kind;

    public ClearPagesPopupAction(Ref.BooleanRef handled, SettingsDialogs dialogs, FetchException host, List pages, int kind) {
        super(0);
        this.handled = handled;
        this.dialogs = dialogs;
        this.host = host;
        this.pages = pages;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // The flag is a Ref shared with the code that built this action, which learns through it
        // that the button ran, since invoke itself returns only Unit.
        handled.element = true;
        CustomPageConfig config = SettingsRenderer.loadCustomPageConfig();
        // Saving runs before refreshItem and showPageEditor, so both see the emptied config.
        host.prefs.setCustomPageConfig(CustomPageConfig.copy(config, false, Collections.emptyList(), 1));
        host.refreshItem(ItemKey.CustomPages);
        dialogs.showPageEditor(null);
        return Unit.INSTANCE;
    }
}
