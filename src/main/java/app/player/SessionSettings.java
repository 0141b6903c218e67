package app.player;

import app.option.OptionValue;

/**
 * A session's player settings as applySessionSettingValue changes them: the option value it sets.
 * copy takes every setting in the order of the settings record and a mask; a set bit keeps the
 * current value of that setting (bit 16 is the option value).
 */
public final class SessionSettings {
    public final OptionValue optionValue;

    public SessionSettings(OptionValue optionValue) {
        this.optionValue = optionValue;
    }

    public static SessionSettings copy(SessionSettings self, float speed, Object a1, int a2, int a3, int a4, int a5, int a6, int a7,
            Object a8, boolean a9, Object a10, float a11, float a12, float a13, Object a14, boolean a15, OptionValue optionValue,
            boolean a17, Object a18, int mask) {
        return new SessionSettings((mask & (1 << 16)) != 0 ? self.optionValue : optionValue);
    }
}
