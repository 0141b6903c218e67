package app.settings

import blbl.cat3399.feature.settings.SettingsActivity

/** The settings host (SettingsRenderer) under the name the export/import callbacks use; it adds nothing. */
open class SettingsPresenter(activity: SettingsActivity) : FetchException(activity)
