package app.settings

import blbl.cat3399.feature.settings.SettingsActivity

/**
 * The settings host (SettingsRenderer) under the name the dialogs and text callbacks use. It is the
 * class SettingsActivity makes, so the one object is also a FetchException and a SettingsPresenter.
 */
class SettingsController(activity: SettingsActivity) : SettingsPresenter(activity)
