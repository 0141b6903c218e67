package app.settings;

import java.util.ArrayList;
import java.util.List;

import app.dynamic.CustomPageAddGroup;
import app.dynamic.CustomPageSources;
import app.dynamic.SourceOption;
import app.net.api.AppSession;
import app.playback.settings.CustomPageConfig;
import app.playback.settings.CustomPageTabConfig;
import app.ui.popup.DialogUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * A pick in one of the custom-page editor's choice dialogs, by kind: 1 a group of "添加来源" (a
 * group with one source to add directly adds it, else its sources are offered), 2 an entry of the
 * tab menu (its TabAction's config is saved), 3 a source of a group (its tab is added). The page
 * is saved, the settings row redrawn and the editor shown again on the tab concerned.
 */
public final class TabActionHandler extends Lambda implements Function2 {
    public final List items;
    public final Ref.BooleanRef handled;
    public final SettingsDialogs dialogs;
    public final SettingsRenderer owner;
    public final ItemKey key;
    public final int kind;

    public TabActionHandler(List items, Ref.BooleanRef handled, SettingsDialogs dialogs, SettingsRenderer owner, ItemKey key, int kind) {
        super(2);
        this.items = items;
        this.handled = handled;
        this.dialogs = dialogs;
        this.owner = owner;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object index, Object label) {
        int i = ((Number) index).intValue();
        if (i < 0 || i >= items.size()) return Unit.INSTANCE;
        handled.element = true;
        CustomPageConfig config = SettingsRenderer.loadCustomPageConfig();
        switch (kind) {
            case 1: {
                CustomPageAddGroup group = (CustomPageAddGroup) items.get(i);
                if (group.directOption != null) {
                    add(config, (SourceOption) group.directOption);
                } else {
                    List<SourceOption> options = CustomPageSources.available(group.key, config, AppSession.cookies.hasSession());
                    List<String> labels = new ArrayList<>();
                    for (SourceOption option : options) labels.add(option.label);
                    Ref.BooleanRef picked = new Ref.BooleanRef();
                    DialogUtils.showChoiceDialog(owner.activity, group.label, labels, 0, new CallbackAction(picked, dialogs, 0), null,
                            new TabActionHandler(options, picked, dialogs, owner, key, 3), 80);
                }
                break;
            }
            case 3:
                add(config, (SourceOption) items.get(i));
                break;
            default: {
                TabAction action = (TabAction) items.get(i);
                save(action.config, action.focusKey);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    private void add(CustomPageConfig config, SourceOption option) {
        CustomPageTabConfig tab = option.tab();
        List tabs = new ArrayList(config.tabs);
        tabs.add(tab);
        save(CustomPageConfig.copy(config, false, tabs, 1), tab.toKey());
    }

    private void save(CustomPageConfig config, String focusKey) {
        owner.prefs.setCustomPageConfig(config);
        owner.refreshItem(key);
        dialogs.showPageEditor(focusKey);
    }
}
