/*
 * A single function object whose constructor fixes its mode. In mode 0 it turns a Context into
 * either a hint TextView or a vertical RecyclerView over the items, stores the list in a shared
 * ObjectRef and restores the scroll position. In mode 1 it maps a label back to an item, saves
 * that item as the short seek step in shared preferences and re-renders the settings list.
 */
package app.settings

import blbl.cat3399.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.focus.UiAction
import app.player.RecyclerFocusRunnable
import app.playback.settings.Preferences
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Fields are reused across modes. target is an ObjectRef in mode 0 and Preferences in mode 1. The
 * two callbacks are UiAction arguments in mode 0 and the renderer and entry kind in mode 1.
 */
class SettingsPickerDialog private constructor(
    private val mode: Int,
    private val items: List<Any?>,
    private val scrollPosition: Int,
    private val target: Any,
    private val callbackA: Any?,
    private val callbackB: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    constructor(
        items: List<Any?>,
        target: Ref.ObjectRef<View>,
        scrollPosition: Int,
        callbackA: Any?,
        callbackB: Any?,
    ) : this(0, items, scrollPosition, target, callbackA, callbackB)

    constructor(
        items: List<Any?>,
        preferences: Preferences,
        fetchException: SettingsRenderer,
        scrollPosition: Int,
        entryKind: EntryKind,
    ) : this(1, items, scrollPosition, preferences, fetchException, entryKind)

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            // Builds the dialog content: an empty hint or the source list
            0 -> {
                val context = value as Context
                if (items.isEmpty()) {
                    val empty = LayoutInflater.from(context)
                        .inflate(R.layout.item_empty_tv, null, false) as TextView
                    empty.text = "暂无内容，按“新增”添加来源。"
                    empty
                } else {
                    val recyclerView = LayoutInflater.from(context)
                        .inflate(R.layout.item_rv, null, false) as RecyclerView
                    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    recyclerView.itemAnimator = null
                    ((target as Ref.ObjectRef<View>)).element = recyclerView
                    recyclerView.adapter = SourceAdapter(items, UiAction(5, callbackA, callbackB))
                    recyclerView.scrollToPosition(scrollPosition)
                    // Posted rather than run now, so it runs only after the returned view is
                    // attached.
                    recyclerView.post(RecyclerFocusRunnable(recyclerView, scrollPosition, 2))
                    recyclerView
                }
            }

            // Stores the chosen short seek step, falling back to 10 seconds
            else -> {
                val label = value as String
                // An item matches when its value, clamped to at least 0, formats to the label. For
                // example, 15 gives "15秒" and -5 gives "0秒". When nothing matches, 10 is used.
                val selected = (items.firstOrNull {
                    "${Math.max((it as Number).toInt(), 0)}秒" == label
                } as Int?) ?: 10
                (target as Preferences).sharedPreferences.edit().putInt(
                    "player_short_seek_step_seconds",
                    if (Preferences.seekSteps.contains(selected)) selected else 10,
                ).apply()
                // Re-renders the renderer's source list at the same scroll position, with
                // callbackB as the entry kind.
                SettingsRenderer.render(
                    (callbackA as SettingsRenderer).sourceList(),
                    scrollPosition,
                    false,
                    callbackB as EntryKind,
                    2,
                )
                Unit
            }
        }
    }
}
