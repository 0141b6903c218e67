/*
 * Provides a single-argument callback that the settings screen reuses for three jobs, chosen by
 * kind. Each job reads four untyped captured values and casts them in its branch. Kind 0 applies a
 * chosen UI-scale label, kind 1 builds the key-capture hint view, and any other kind submits video
 * cards through PlayerUtils.
 */
package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import blbl.cat3399.R
import app.updetail.KeyNavListener
import kotlin.jvm.internal.Ref
import app.player.PlayerUtils
import app.playback.settings.Preferences
import app.focus.ToastUtils

/**
 * 设置页复用的单参数回调，按 [kind] 区分：
 * 0：界面大小选择后保存缩放并重建界面；
 * 1：按键绑定对话框的提示 TextView 工厂；
 * 其他：由卡片列表构建内容。
 */
class SettingsDialogLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * This fixes kind 1 and reorders the slots: first is the TextView reference, second the
     * binding state, third the binding and fourth the renderer.
     */
    constructor(
        textViewRef: Ref.ObjectRef<TextView?>,
        renderer: SettingsRenderer,
        bindingState: Any?,
        binding: Any?,
    ) : this(textViewRef, bindingState, binding, renderer, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val label = receiver as String
                val scaleOpts = first as List<Float>
                val labels = second as List<String>
                val existing = third as Preferences
                val renderer = fourth as SettingsRenderer
                // The label's index in labels picks the scale at the same index in scaleOpts. An
                // unknown label gives -1, getOrNull then returns null, and the current scale is
                // kept.
                val value = scaleOpts.getOrNull(labels.indexOf(label)) ?: existing.getUiScale()
                // The scale is clamped before it is saved, and recreate then rebuilds the activity
                // so the new scale takes effect.
                existing.sharedPreferences.edit().putFloat("ui_scale_factor", Preferences.clampUiScale(value)).apply()
                ToastUtils.showShortToast(renderer.activity, "界面大小：$label")
                renderer.activity.recreate()
                Unit
            }
            1 -> {
                /* 创建绑定按键提示 TextView → 写回引用 → 注册 onKeyListener */
                val ctx = receiver as Context
                val tv = (LayoutInflater.from(ctx).inflate(R.layout.item_key_capture_hint, null, false) as TextView)
                (first as Ref.ObjectRef<TextView?>).element = tv
                tv.text = "请按下要绑定的按键\n（返回键取消）"
                // The listener gets the dialogs (for its toasts and as the KeyBindDialog) and the binding state, kind 2.
                tv.setOnKeyListener(KeyNavListener(third, second, third, 2))
                tv
            }
            else -> {
                val cards = receiver as List<*>
                // first and second are called as providers, and the flag result may be null.
                val value = (first as () -> Any?)()
                val flag = (second as () -> Any?)() as Boolean?
                val onItem = third as (Any?) -> Any?
                val onAction = fourth as (Any?, Any?) -> Any?
                PlayerUtils.submitCards(cards as List<blbl.cat3399.core.model.VideoCard>, value, flag, onItem as Any as kotlin.jvm.functions.Function1<Any?, String>, onAction as Any as suspend (Int) -> app.player.VideoCardPlaylistPage)
            }
        }
    }
}
