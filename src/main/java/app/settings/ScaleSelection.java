/*
 * Handles two numeric settings, chosen by the mode argument: mode 0 sets a scale ratio from a
 * percent string, and any other mode sets the volume. Both parse the selected text first, then
 * fall back to the entry at index in options, and then to a fixed or current value. Both finish by
 * refreshing the setting's row.
 */
package app.settings;

import app.playback.settings.Preferences;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.List;

public final class ScaleSelection extends Lambda implements Function1 {
    public final int mode;
    public final List options;
    /**
     * The position in options used when the selected text does not parse. Elements are cast to
     * Float or Integer according to the mode.
     */
    public final int index;
    public final Preferences prefs;
    public final SettingsRenderer host;
    public final SettingEntry action;

    public ScaleSelection(List options, int index, Preferences prefs, SettingsRenderer host, SettingEntry action, int mode) {
        super(1);
        this.mode = mode;
        this.options = options;
        this.index = index;
        this.prefs = prefs;
        this.host = host;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String selected = (String) obj;
        switch (this.mode) {
            default:
                Intrinsics.checkNotNullParameter(selected, "selected");
                Float parseFloatOrNull = StringsKt.toFloatOrNull(selected);
                // The volume is clamped to [0, 1] only after the fallback chain, so "1.5" stores
                // 1.0.
                float volume = parseFloatOrNull != null ? parseFloatOrNull.floatValue() : o3.j.I(this.index, this.options) != null ? ((Float) o3.j.I(this.index, this.options)).floatValue() : this.prefs.getVolume();
                this.prefs.setVolume(RangesKt.coerceIn(volume, 0.0f, 1.0f));
                this.host.adapter().refreshItem(this.action.id);
                return Unit.INSTANCE;
            case 0:
                Intrinsics.checkNotNullParameter(selected, "selected");
                // A trailing "%" is stripped, so "80%" becomes 80 and a ratio of 0.8. The last
                // fallback of 16 gives 0.16. This branch does not clamp.
                Integer parseIntOrNull = StringsKt.toIntOrNull(StringsKt.removeSuffix(selected, "%"));
                int percent = parseIntOrNull != null ? parseIntOrNull.intValue() : o3.j.I(this.index, this.options) != null ? ((Integer) o3.j.I(this.index, this.options)).intValue() : 16;
                this.prefs.setScaleRatio(percent / 100.0f);
                this.host.adapter().refreshItem(this.action.id);
                return Unit.INSTANCE;
        }
    }
}
