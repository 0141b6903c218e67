package app.option;

/** The value a player setting option holds (what applySessionSettingValue's function computes from the current one). */
public interface OptionValue {
}
