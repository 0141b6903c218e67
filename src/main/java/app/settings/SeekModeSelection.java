/*
 * Receives the picked position and its label, and uses only the position. Mode 0, from the
 * constructor taking Preferences, maps the position to a Pair in items and stores its first
 * element as the hold-seek mode. Only scrub_fixed_time, speed or scrub are accepted; anything else
 * falls back to speed. Mode 1, from the constructor taking a BooleanRef and SettingsDialogs,
 * treats items as PlayerCustomShortcut entries. It removes every stored shortcut sharing the
 * picked entry's key code, saves the list, refreshes the shortcuts row and reopens the shortcut
 * dialog.
 */
package app.settings;

import app.card.Preconditions;
import app.feed.BiliJsonUtil;
import app.playback.settings.PlayerCustomShortcut;
import app.playback.settings.Preferences;
import app.net.api.AppSession;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SeekModeSelection extends Lambda implements Function2 {
    public final int mode;
    public final List items;
    /**
     * Holds Preferences in mode 0 and the shared BooleanRef in mode 1. target is likewise a
     * SettingEntry or a SettingsDialogs.
     */
    public final Object prefs;
    public final Object target;
    public final SettingsRenderer host;

    public SeekModeSelection(List items, Ref.BooleanRef handled, SettingsDialogs dialogs, SettingsRenderer host) {
        super(2);
        this.mode = 1;
        this.items = items;
        this.prefs = handled;
        this.target = dialogs;
        this.host = host;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String anonymousParam1 = (String) obj2;
        switch (this.mode) {
            default: {
                int index = ((Number) obj).intValue();
                Intrinsics.checkNotNullParameter(anonymousParam1, "<anonymous parameter 1>");
                PlayerCustomShortcut custom = (PlayerCustomShortcut) o3.j.I(index, this.items);
                if (custom != null) {
                    ((Ref.BooleanRef) this.prefs).element = true;
                    // Mode 1 reads the global AppSession.prefs and throws if it was never
                    // initialized.
                    Preferences prefs = AppSession.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    List current = prefs.getCustomShortcuts();
                    int i = custom.keyCode;
                    List updated;
                    // A key code of zero or less removes nothing: the list is copied unchanged,
                    // but it is still saved and the dialog still reopens.
                    if (i <= 0) {
                        updated = Preconditions.copyList(current);
                    } else {
                        // Drop every shortcut bound to the same key.
                        ArrayList arrayList = new ArrayList();
                        Iterator it = current.iterator();
                        while (it.hasNext()) {
                            PlayerCustomShortcut value = (PlayerCustomShortcut) it.next();
                            // With stored shortcuts [A key 21, B key 22, C key 21], picking A
                            // leaves only [B].
                            if (value.keyCode != i) {
                                arrayList.add(value);
                            }
                        }
                        updated = Preconditions.copyList(arrayList);
                    }
                    prefs.setCustomShortcuts(updated);
                    this.host.adapter().refreshItem(ItemKey.PlayerCustomShortcuts);
                    ((SettingsDialogs) this.target).showShortcutDialog(null);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                int index = ((Number) obj).intValue();
                Intrinsics.checkNotNullParameter(anonymousParam1, "<anonymous parameter 1>");
                Pair pair = (Pair) o3.j.I(index, this.items);
                Preferences preferences = (Preferences) this.prefs;
                // A position with no Pair in items yields null, which falls back to speed.
                String mode = pair != null ? (String) pair.getFirst() : null;
                if (mode == null) {
                    mode = "speed";
                }
                preferences.getClass();
                if (!mode.equals("scrub_fixed_time") && !mode.equals("speed") && !mode.equals("scrub")) {
                    mode = "speed";
                }
                BiliJsonUtil.putString(preferences.sharedPreferences, "player_hold_seek_mode", mode);
                this.host.adapter().refreshItem(((SettingEntry) this.target).id);
                return Unit.INSTANCE;
            }
        }
    }

    public SeekModeSelection(List items, Preferences prefs, SettingsRenderer host, SettingEntry action) {
        super(2);
        this.mode = 0;
        this.items = items;
        this.prefs = prefs;
        this.host = host;
        this.target = action;
    }
}
