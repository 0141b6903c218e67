package app.card

import blbl.cat3399.core.model.VideoCard

/** The card session under the name the dismiss tasks use. */
typealias UserDynamicViewHolder = app.player.layout.ActionSession

/** The key a finished list action reports to the session (RunAndNotifyTask). */
internal fun VideoCard.a(): String = stableKey()
