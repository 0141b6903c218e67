/*
 * Turns a Context into a vertical RecyclerView over the given items. Its adapter receives the host
 * and a UiAction that carries the callback and selection. The list is stored in the shared
 * ObjectRef so other code can reach it. Scrolling and the deferred focus step happen only when
 * there are items.
 */
package app.settings

import blbl.cat3399.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.focus.UiAction
import app.player.RecyclerFocusRunnable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class SourceRecyclerView(
    private val holder: Ref.ObjectRef<View>,
    private val items: List<Any?>,
    private val scrollPosition: Int,
    private val callback: Any?,
    private val selection: SettingsDialogs,
    private val host: SettingsRenderer,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val context = value as Context
        val recyclerView = LayoutInflater.from(context)
            .inflate(R.layout.item_rv, null, false) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A null animator turns off item change animations.
        recyclerView.itemAnimator = null
        (holder as Ref.ObjectRef<View>).element = recyclerView
        recyclerView.adapter = SourceAdapter(
            host,
            items,
            UiAction(6, callback, selection),
        )
        // An empty list has no row at scrollPosition, so scrolling and the focus runnable are
        // skipped.
        if (items.isNotEmpty()) {
            recyclerView.scrollToPosition(scrollPosition)
            recyclerView.post(RecyclerFocusRunnable(recyclerView, scrollPosition, 3))
        }
        return recyclerView
    }
}
