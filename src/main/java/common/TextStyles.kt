package common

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
        fragment.startActivity(UpDetailActivity.intent(context, mid, card))
    }
}
