package common

import android.content.Intent
import androidx.fragment.app.Fragment
import app.focus.ToastUtils
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.following.UpDetailActivity

/** Card gestures of the followed-uploader feed. */
object TextStyles {
    /** A long press on [card]: opens its uploader's page. */
    @JvmStatic
    fun handleLongPress(fragment: Fragment, card: VideoCard) {
        val context = fragment.context ?: return
        val mid = card.ownerMid?.takeIf { it > 0 }
        if (mid == null) {
            ToastUtils.showShortToast(context, "未获取到 UP 主信息")
            return
        }
        val intent = Intent(context, UpDetailActivity::class.java).putExtra("mid", mid)
        card.ownerName.takeIf { it.isNotBlank() }?.let { intent.putExtra("name", it) }
        card.ownerAvatar?.takeIf { it.isNotBlank() }?.let { intent.putExtra("avatar", it) }
        fragment.startActivity(intent)
    }
}
