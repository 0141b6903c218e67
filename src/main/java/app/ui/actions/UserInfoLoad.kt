@file:JvmName("UserInfoLoads")

package app.ui.actions

import android.view.View
import app.feed.ApiClient
import app.feed.ApiService
import app.feed.BiliApi
import blbl.cat3399.ui.MainActivity
import image.ImageLoader
import logging.AppLog
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fills the user info overlay of [activity] for the signed-in account: name, uid, level, avatar
 * and following count from the account endpoint, sign and follower count from its space, likes
 * from its upload stats. A failure shows its message in the overlay's error line.
 */
suspend fun loadUserInfo(activity: MainActivity) {
    val overlay = activity.userInfoOverlay ?: return
    try {
        val nav = BiliApi.fetchNav()
        if (!nav.optBoolean("isLogin")) {
            overlay.errorText.text = "登录已失效，请重新登录"
            overlay.errorText.visibility = View.VISIBLE
            return
        }
        val mid = nav.optLong("mid")
        val level = nav.optInt("level")
        overlay.nameText.text = nav.optString("uname")
        overlay.uidText.text = "UID：$mid"
        overlay.levelText.text = "等级：LV$level"
        overlay.badgeView.text = "LV$level"
        overlay.followingCountText.text = nav.optLong("following").toString()
        nav.optString("face").takeIf { it.isNotBlank() }?.let { ImageLoader.load(overlay.avatarView, it) }
        val space = ApiClient.data("/space/acc", mapOf("mid" to mid))
        overlay.signText.text = space.optString("sign")
        overlay.followerCountText.text = space.optLong("follower").toString()
        overlay.likeCountText.text = ApiService.fetchSpaceStat().likes.toString()
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        AppLog.error("MainActivity", "user info load failed", t)
        overlay.errorText.text = "加载失败：" + (t.message ?: t.javaClass.simpleName)
        overlay.errorText.visibility = View.VISIBLE
    } finally {
        overlay.loading.visibility = View.GONE
    }
}
