/*
 * One-argument callback that routes settings events to the settings activity, with the mode given
 * at construction deciding how the argument is read. Mode 0 takes a section number and asks the
 * activity's renderer to show it. Mode 1 takes a setting entry and passes it to the interaction
 * handler's click method. Any other mode takes a section name and opens one of two sections. A
 * path throws UninitializedPropertyAccessException if the object it needs is not yet set, and
 * otherwise returns Unit.
 */
package app.settings;

import blbl.cat3399.feature.settings.SettingsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsSectionCallback extends Lambda implements Function1 {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsSectionCallback(SettingsActivity settingsActivity, int i) {
        super(1);
        this.mode = i;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int current = mode;
        SettingsActivity settingsActivity = activity;
        switch (current) {
            case 0:
                int intValue = ((Number) obj).intValue();
                SettingsRenderer settingsRenderer = settingsActivity.renderer;
                if (settingsRenderer != null) {
                    SettingsRenderer.showSection(settingsRenderer, intValue, false, null, 4);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("renderer");
                throw null;
            case 1:
                SettingEntry settingEntry = (SettingEntry) obj;
                // A null entry fails here, before the handler is read.
                Intrinsics.checkNotNullParameter(settingEntry, "entry");
                SettingsInteractionHandler handler = settingsActivity.interactionHandler;
                if (handler != null) {
                    handler.onEntryClick(settingEntry);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("interactionHandler");
                throw null;
            default:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "sectionName");
                SettingsInteractionHandler handler2 = settingsActivity.interactionHandler;
                // The handler is checked before the name is compared, so even an unrecognized name
                // throws while the handler is unset.
                if (handler2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("interactionHandler");
                    throw null;
                }
                // Names are matched with exact equals, and both known sections open with their
                // flags set to false. Any other name returns Unit without doing anything.
                if (str.equals("通用设置")) {
                    handler2.showGeneralSection(false);
                    return unit;
                } else if (str.equals("关于应用")) {
                    handler2.showAboutSection(false, false);
                    return unit;
                } else {
                    return unit;
                }
        }
    }
}
