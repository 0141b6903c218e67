package app.settings

import blbl.cat3399.feature.settings.SettingsActivity

/**
 * SettingsRenderer under the name that app.focus.DispatchLambda still uses; it adds nothing. SettingsActivity
 * makes one, so the callers that cast to FetchException or SettingsPresenter get the same object.
 */
open class SettingsPresenter(activity: SettingsActivity) : FetchException(activity)
