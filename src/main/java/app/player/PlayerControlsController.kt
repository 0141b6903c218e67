package app.player

import blbl.cat3399.feature.player.PlayerActivity

/** The OSD of one player screen as the focus listeners of its controls see it. */
class PlayerControlsController(@JvmField val activity: PlayerActivity) {
    fun setControlsVisible(visible: Boolean) = PlayerUtils.setControlsVisible(activity, visible)
}
