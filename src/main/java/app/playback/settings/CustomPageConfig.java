/*
 * Immutable value holding a tabs list and an enabled flag, compared and hashed by both fields,
 * with a copy helper whose bit mask picks which fields come from an existing instance.
 */
package app.playback.settings;

import java.util.List;

public final class CustomPageConfig {

    public final boolean enabled;
    public final List tabs;

    public CustomPageConfig(List tabs, boolean enabled) {
        this.enabled = enabled;
        this.tabs = tabs;
    }

    /**
     * A set bit overrides the passed argument with the source's field: bit 1 takes enabled, bit 2
     * takes tabs; e.g. mask 1 with a new list keeps the old flag and uses the new list.
     */
    public static CustomPageConfig copy(CustomPageConfig customPageConfig, boolean enabled, List tabs, int mask) {
        if ((mask & 1) != 0) {
            enabled = customPageConfig.enabled;
        }
        if ((mask & 2) != 0) {
            tabs = customPageConfig.tabs;
        }
        C3.j.g(tabs, "tabs");
        return new CustomPageConfig(tabs, enabled);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomPageConfig)) {
            return false;
        }
        CustomPageConfig customPageConfig = (CustomPageConfig) obj;
        return this.enabled == customPageConfig.enabled && C3.j.c(this.tabs, customPageConfig.tabs);
    }

    @Override
    public final int hashCode() {
        return this.tabs.hashCode() + ((this.enabled ? 1231 : 1237) * 31);
    }

    @Override
    public final String toString() {
        return "CustomPageConfig(enabled=" + this.enabled + ", tabs=" + this.tabs + ")";
    }
}
