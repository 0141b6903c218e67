/*
 * Handles a pick in a shortcut value list. The picked position selects a choice from the picker
 * config. If that choice has an action, the code sets the shared flag, saves a
 * PlayerCustomShortcut built from index and the action, and reopens the shortcut dialog with
 * index.
 */
package app.settings;

import app.shortcut.ShortcutAction;
import app.playback.settings.PlayerCustomShortcut;
import app.player.ShortcutValueChoice;
import app.player.ShortcutValuePickerConfig;

public final class ShortcutSelectAction extends C3.k_2 implements B3.p_2 {
    public final ShortcutValuePickerConfig entries;
    public final kotlin.jvm.internal.Ref.BooleanRef state;
    public final int index;
    public final SettingsDialogs callback;
    public final SettingsRenderer host;

    public ShortcutSelectAction(ShortcutValuePickerConfig entries, kotlin.jvm.internal.Ref.BooleanRef state, int index, SettingsDialogs callback, SettingsRenderer host) {
        super(2);
        this.entries = entries;
        this.state = state;
        this.index = index;
        this.callback = callback;
        this.host = host;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int selectedIndex = ((Number) obj).intValue();
        // The second argument (the picked label) is only checked and never used; only the position
        // decides the choice.
        C3.j.g((String) obj2, "<anonymous parameter 1>");

        ShortcutValueChoice choice = (ShortcutValueChoice) o3.j.I(selectedIndex, this.entries.choices);
        // If o3.j.I yields no choice, or the choice has no action, nothing is saved, the flag
        // stays as it was and the dialog is not reopened.
        if (choice != null) {
            ShortcutAction selectedAction = choice.action;
            if (selectedAction != null) {

                // The flag is set only when a real action has been picked, before the shortcut is
                // saved.
                state.element = true;

                PlayerCustomShortcut shortcut = new PlayerCustomShortcut(this.index, selectedAction);
                SettingsRenderer.saveShortcut(host, shortcut);

                callback.showShortcutDialog(this.index);
            }
        }
        return n3.k_2.a;
    }
}
