/*
 * An immutable value for one settings row (kind, title, value and optional description), with
 * equality, hashing and text built from all four fields.
 */
package app.settings;

public final class SettingEntry {

    public final EntryKind id;

    public final String title;

    public final String value;

    public final String desc;

    public SettingEntry(EntryKind id, String title, String value, String desc) {
        C3.j.g(id, "id");
        C3.j.g(value, "value");
        this.id = id;
        this.title = title;
        this.value = value;
        this.desc = desc;
    }

    public final EntryKind getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SettingEntry)) return false;
        SettingEntry that = (SettingEntry) other;
        // Kinds are compared with !=, so two entries match only when they hold the same EntryKind
        // instance.
        if (this.id != that.id) return false;
        if (!C3.j.c(this.title, that.title)) return false;
        if (!C3.j.c(this.value, that.value)) return false;
        if (!C3.j.c(this.desc, that.desc)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in a fixed order with multiplier 31: ((h(id)*31 + h(title))*31
        // + h(value))*31 + h(desc). A null desc adds 0, so entries that differ only by desc null
        // versus a string whose hash is 0 hash alike.
        int result = this.id.hashCode();
        result = result * 31 + this.title.hashCode();
        result = result * 31 + this.value.hashCode();
        result = result * 31 + (this.desc == null ? 0 : this.desc.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SettingEntry(id=" + this.id
                + ", title=" + this.title
                + ", value=" + this.value
                + ", desc=" + this.desc
                + ")";
    }
}
