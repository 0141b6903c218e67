/*
 * One choice offered for a shortcut value: a required label paired with an optional
 * ShortcutAction. Equality and hashing use both fields, and toString prints the class name as
 * PlayerCustomShortcutValueChoice.
 */
package app.player;

import app.shortcut.ShortcutAction;

public final class ShortcutValueChoice {
    public final String label;
    public final ShortcutAction action;

    public ShortcutValueChoice(String label, ShortcutAction action) {
        C3.j.g(label, "label");
        this.label = label;
        this.action = action;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShortcutValueChoice)) {
            return false;
        }
        ShortcutValueChoice shortcutValueChoice = (ShortcutValueChoice) obj;
        if (!C3.j.c(this.label, shortcutValueChoice.label) || !C3.j.c(this.action, shortcutValueChoice.action)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The label's hash is multiplied by 31 before the action's hash is added. For example,
        // label "A" (hash 65) with no action gives 2015.
        int result = this.label.hashCode() * 31;
        // A null action contributes 0 to the hash.
        return (this.action == null ? 0 : this.action.hashCode()) + result;
    }

    public final String toString() {
        return "PlayerCustomShortcutValueChoice(label=" + this.label + ", action=" + this.action + ")";
    }
}
