package app.settings;

import app.shortcut.ShortcutAction;

/** Gets the key that the shortcut capture dialog caught, with the action already bound to it (or null). */
public interface KeyBindDialog {
    void onKeyBound(int keyCode, ShortcutAction action);
}
