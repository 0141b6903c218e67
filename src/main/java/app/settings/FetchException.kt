package app.settings

import blbl.cat3399.feature.settings.SettingsActivity

/** SettingsRenderer under the name that app.focus.UiAction and ClearPagesPopupAction still use; it adds nothing. */
open class FetchException(activity: SettingsActivity) : SettingsRenderer(activity)
