package app.settings;

/** A settings row's identity under the name that the text and reset callbacks use; see ItemKey. */
public final class FocusTarget extends EntryKind {
    FocusTarget(String key) {
        super(key);
    }
}
