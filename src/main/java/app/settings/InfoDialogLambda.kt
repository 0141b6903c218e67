/*
 * Builds the text view for a settings info dialog: each instance inflates item_info_dialog into
 * the given Context and fills it according to its kind.
 */
package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import blbl.cat3399.R

/**
 * 对话框 TextView 工厂。
 *   - 在 context 上 inflate R.layout.item_info_dialog
 *   - 强制转 TextView，按 [kind] 写入说明文本或项目地址
 */
class InfoDialogLambda(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(receiverContext: Any?): Any? {
        val ctx = receiverContext as Context
        val tv = LayoutInflater.from(ctx)
            .inflate(R.layout.item_info_dialog, null, false) as TextView
        // Kind 0 (EXPORT_HINT) gets the export and import hint, and any other kind, such as 1 for
        // PROJECT_LINK, gets the project address.
        tv.text = when (kind) {
            0 -> TEXT
            else -> PROJECT_URL
        }
        return tv
    }

    companion object {
        private const val TEXT =
            "可导出当前配置，也可选包含当前登录状态；导入时会按文件内容整包覆盖。"
        private const val PROJECT_URL = "https://code.example/dev/project"

        val EXPORT_HINT = InfoDialogLambda(0)
        val PROJECT_LINK = InfoDialogLambda(1)
    }
}
