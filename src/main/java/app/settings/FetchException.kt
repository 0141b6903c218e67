package app.settings

import blbl.cat3399.feature.settings.SettingsActivity

/** The settings host (SettingsRenderer) under the name most of the row callbacks use; it adds nothing. */
open class FetchException(activity: SettingsActivity) : SettingsRenderer(activity)
