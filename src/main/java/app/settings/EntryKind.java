package app.settings;

/** A settings row's identity under the name that SettingEntry and the result callbacks use; see ItemKey. */
public class EntryKind extends ItemKey {
    EntryKind(String key) {
        super(key);
    }
}
