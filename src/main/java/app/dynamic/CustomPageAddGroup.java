/*
 * Immutable value holding a group's key, display label and an optional direct option, with
 * equality, hashing and text form all derived from those three fields.
 */
package app.dynamic;

public final class CustomPageAddGroup {
    public final String key;
    public final String label;
    public final RecommendAdapter directOption;

    public CustomPageAddGroup(String key, String label, RecommendAdapter directOption) {
        C3.j.g(key, "key");
        C3.j.g(label, "label");
        this.key = key;
        this.label = label;
        this.directOption = directOption;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomPageAddGroup)) {
            return false;
        }
        CustomPageAddGroup group = (CustomPageAddGroup) other;
        String newKey = group.key;
        // Fields are compared in the order key, label, directOption, and the first mismatch
        // returns false, so two groups are equal only when all three match.
        if (!C3.j.c(this.key, newKey)) {
            return false;
        }
        if (!C3.j.c(this.label, group.label)) {
            return false;
        }
        if (!C3.j.c(this.directOption, group.directOption)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = c.g_2.a(this.key.hashCode() * 31, 31, this.label);
        RecommendAdapter directOption = this.directOption;
        // directOption may be null and then adds 0, so groups without a direct option still get a
        // stable hash without calling hashCode on null.
        return hash + (directOption == null ? 0 : directOption.hashCode());
    }

    @Override
    public final String toString() {
        return "CustomPageAddGroup(key=" + this.key + ", label=" + this.label + ", directOption=" + this.directOption + ")";
    }
}
