/*
 * Each dialog is built in three steps. hostFor finds or creates the PopupHost of the Activity
 * behind the context, a content view is built (message text, choice list, progress box or
 * caller-made view), and host.show gets it with its DialogButton list and focus options and
 * returns the PopupHandle. Many public entry points only reorder arguments and forward to confirm,
 * showChoiceDialog or showListDialog. The host lives as a tag on the Activity's content view, so
 * every dialog of one Activity goes through the same host.
 */
package app.ui.popup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.focus.FocusUtilsKt
import blbl.cat3399.R

/**
 * The app's dialogs, shown as modal popups over the current Activity's content (one PopupHost per
 * Activity, kept as a tag on its content view). Each returns null when the context has no live
 * Activity. The trailing mask of the Java forms only marks the arguments that their callers left
 * out (passed as null).
 */
object DialogUtils {
    /**
     * Handler bound to the main Looper, so anything posted through it runs on the UI thread.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The same Handler object as mainHandler, so posts through either field run in one queue.
     */
    @JvmField
    val handler = mainHandler

    /** OK / Cancel question. [focusPositive] puts the first focus on OK instead of Cancel. */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        okText: String,
        cancelText: String,
        focusPositive: Boolean,
        onConfirm: Function0<*>?,
        onCancel: Function0<*>?,
        mask: Int,
    ): PopupHandle? = confirm(context, title, message, okText, cancelText, focusPositive, onConfirm, onCancel, null)

    /** The same question; [onDismiss] runs whenever the popup closes, after the button's action. */
    @JvmStatic
    fun showConfirmDialog(
        onConfirm: Function0<*>,
        onDismiss: Function0<*>?,
        onCancel: Function0<*>?,
        context: Context,
        title: String?,
        okText: String,
        cancelText: String,
        message: String?,
        focusPositive: Boolean,
    ): PopupHandle? = confirm(context, title, message, okText, cancelText, focusPositive, onConfirm, onCancel, onDismiss)

    /**
     * Forwards unchanged to the second showConfirmDialog; the argument order is identical.
     */
    @JvmStatic
    fun showConfirm(
        onConfirm: Function0<*>,
        onDismiss: Function0<*>?,
        onCancel: Function0<*>?,
        context: Context,
        title: String?,
        okText: String,
        cancelText: String,
        message: String?,
        focusPositive: Boolean,
    ): PopupHandle? = showConfirmDialog(onConfirm, onDismiss, onCancel, context, title, okText, cancelText, message, focusPositive)

    /**
     * A list of [items] with a check mark on [checkedIndex]. Choosing a row closes the popup and
     * calls [onSelected] with its index and label; [onDismiss] runs whenever the popup closes.
     */
    @JvmStatic
    fun showChoiceDialog(
        context: Context,
        title: String?,
        items: List<String>,
        checkedIndex: Int,
        onDismiss: Function0<*>?,
        rightIconRes: Int?,
        onSelected: Function2<Int, String, *>?,
        mask: Int,
    ): PopupHandle? {
        // No live Activity means no view is built at all.
        val host = hostFor(context) ?: return null
        val list = RecyclerView(host.activity)
        list.id = R.id.popup_list
        list.layoutManager = LinearLayoutManager(host.activity)
        // Captured by the row callback before show assigns it; rows exist only once the popup is
        // shown, so a click always finds the handle set.
        var handle: PopupHandle? = null
        // A chosen row first calls onSelected while the popup is still up, then closes it, so
        // onDismiss runs after onSelected.
        list.adapter = ChoiceAdapter(items, checkedIndex) { index ->
            onSelected?.invoke(index, items[index])
            handle?.dismiss()
        }
        // Passed as onShown, so focus lands on the checked row once the list is on screen. The
        // index is clamped into the list. With 3 items, checkedIndex 5 gives 2 and -1 gives 0, and
        // an empty list gives coerceIn(0, 0) = 0.
        val focusRow: (View) -> Unit = {
            FocusUtilsKt.requestFocusWithRetry(list, checkedIndex.coerceIn(0, maxOf(items.size - 1, 0)), false, { true }, {})
        }
        // No buttons and focusInitial false: the focusRow callback, not a button role, places the
        // first focus.
        handle = host.show(title, list, true, emptyList<DialogButton>(), null, false, focusRow, onDismiss, null)
        return handle
    }

    /**
     * Forwards unchanged to showChoiceDialog.
     */
    @JvmStatic
    fun showOptionsDialog(
        context: Context,
        title: String?,
        items: List<String>,
        checkedIndex: Int,
        onDismiss: Function0<*>?,
        rightIconRes: Int?,
        onSelected: Function2<Int, String, *>?,
        mask: Int,
    ): PopupHandle? = showChoiceDialog(context, title, items, checkedIndex, onDismiss, rightIconRes, onSelected, mask)

    /**
     * Forwards unchanged to showChoiceDialog.
     */
    @JvmStatic
    fun showOptions(
        context: Context,
        title: String?,
        items: List<String>,
        checkedIndex: Int,
        onDismiss: Function0<*>?,
        rightIconRes: Int?,
        onSelected: Function2<Int, String, *>?,
        mask: Int,
    ): PopupHandle? = showChoiceDialog(context, title, items, checkedIndex, onDismiss, rightIconRes, onSelected, mask)

    /**
     * onClick goes into the onDismiss slot and onRightClick into onSelected. So onRightClick
     * receives the chosen index and label, and onClick runs on every close.
     */
    fun showListDialog(
        context: Context,
        title: String?,
        options: List<String>,
        checkedIndex: Int,
        onClick: Function0<*>?,
        addRightIconRes: Int?,
        onRightClick: Function2<Int, String, *>?,
    ): PopupHandle? = showChoiceDialog(context, title, options, checkedIndex, onClick, addRightIconRes, onRightClick, 0)

    /**
     * The icon is null, onConfirm takes the chosen row, and onDismiss runs on every close.
     */
    fun showSingleChoiceDialog(
        activity: Context,
        title: String?,
        items: List<String>,
        checkedIndex: Int,
        onDismiss: () -> Unit,
        onConfirm: (Int, String) -> Unit,
    ): PopupHandle? = showChoiceDialog(activity, title, items, checkedIndex, onDismiss, null, onConfirm, 0)

    /**
     * A popup around a view that [createContent] makes, with [buttons]. [onShown] gets the popup's
     * root once it is shown; [onClose] runs when it closes. Without [focusInitial] the content
     * places the first focus itself.
     */
    @JvmStatic
    fun showListDialog(
        onClose: Function0<*>?,
        onShown: Function1<View, *>?,
        createContent: Function1<Context, View>,
        initialFocus: ButtonRole?,
        context: Context,
        title: String?,
        buttons: List<DialogButton>,
        dismissible: Boolean,
        focusInitial: Boolean,
    ): PopupHandle? {
        val host = hostFor(context) ?: return null
        // Content is made with the Activity itself, and only after a host was found.
        val content = createContent.invoke(host.activity)
        return host.show(title, content, dismissible, buttons, initialFocus, focusInitial, onShown, onClose, null)
    }

    /**
     * Forwards unchanged to showListDialog.
     */
    @JvmStatic
    fun showKeyCaptureDialog(
        onClose: Function0<*>?,
        onShown: Function1<View, *>?,
        createContent: Function1<Context, View>,
        initialFocus: ButtonRole?,
        context: Context,
        title: String?,
        buttons: List<DialogButton>,
        dismissible: Boolean,
        focusInitial: Boolean,
    ): PopupHandle? = showListDialog(onClose, onShown, createContent, initialFocus, context, title, buttons, dismissible, focusInitial)

    /**
     * A progress popup for a running task. Closing it by Back or its Cancel button runs [onCancel];
     * the task's own ProgressDialog.dismiss() does not.
     */
    @JvmStatic
    fun showProgress(context: Context, title: String?, message: String?, onCancel: Function0<*>?): ProgressDialog? {
        val host = hostFor(context) ?: return null
        val activity = host.activity
        val box = LinearLayout(activity)
        box.orientation = LinearLayout.VERTICAL
        val text = messageView(activity, message)
        // Horizontal style so the bar can show a determinate percentage later; max 100 lets
        // ProgressDialog.setProgress pass a percent straight through.
        val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
        bar.id = R.id.popup_progress
        bar.max = 100
        // Starts indeterminate until the task reports its first known percent.
        bar.isIndeterminate = true
        box.addView(text)
        box.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Built before show because the onClose lambda below reads its closedByTask flag.
        val dialog = ProgressDialog(text, bar)
        // Cancel has no action of its own; it only closes the popup, and cancelling happens in
        // onClose.
        val cancel = DialogButton(ButtonRole.NEGATIVE, "取消", true, null)
        // ProgressDialog.dismiss sets closedByTask before closing, so a task-side close skips
        // onCancel. Back, the dimmer or Cancel leave the flag false and so run it.
        val onClose: () -> Unit = { if (!dialog.closedByTask) onCancel?.invoke() }
        // Cancel (NEGATIVE) takes the first focus. The handle is stored so that the task's dismiss
        // can close this popup.
        dialog.handle = host.show(title, box, true, listOf(cancel), ButtonRole.NEGATIVE, true, null, onClose, null)
        return dialog
    }

    private fun confirm(
        context: Context,
        title: String?,
        message: String?,
        okText: String,
        cancelText: String,
        focusPositive: Boolean,
        onConfirm: Function0<*>?,
        onCancel: Function0<*>?,
        onDismiss: Function0<*>?,
    ): PopupHandle? {
        val host = hostFor(context) ?: return null
        // Both buttons close the popup before their action runs.
        val buttons = listOf(
            DialogButton(ButtonRole.NEGATIVE, cancelText, true, onCancel),
            DialogButton(ButtonRole.POSITIVE, okText, true, onConfirm),
        )
        // focusPositive false puts the first focus on Cancel, true on OK.
        val focus = if (focusPositive) ButtonRole.POSITIVE else ButtonRole.NEGATIVE
        return host.show(title, messageView(host.activity, message), true, buttons, focus, true, null, onDismiss, null)
    }

    private fun messageView(context: Context, message: String?): TextView {
        val view = TextView(context)
        view.id = R.id.popup_message
        // A null message shows as an empty text view rather than leaving the view out.
        view.text = message ?: ""
        view.setTextColor(ContextCompat.getColor(context, R.color.ui_text))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        return view
    }

    /** The popup host of the Activity behind [context], made on first use. */
    private fun hostFor(context: Context): PopupHost? {
        var current: Context? = context
        // Walks the ContextWrapper chain down to the Activity. A context that is neither an
        // Activity nor a wrapper ends the walk with null.
        while (current != null && current !is Activity) {
            current = (current as? ContextWrapper)?.baseContext
        }
        // Only a ComponentActivity can host popups; any other Activity yields null.
        val activity = current as? ComponentActivity ?: return null
        // Dialogs asked for while the Activity is finishing or destroyed show nothing and return
        // null.
        if (activity.isFinishing || activity.isDestroyed) return null
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return null
        (content.getTag(R.id.tag_popup_host) as? PopupHost)?.let { return it }
        val overlay = FrameLayout(activity)
        val container = FrameLayout(activity)
        overlay.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Added after the content's existing children, so the full-size overlay draws above them
        // in the FrameLayout.
        content.addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val host = PopupHost(activity, content, overlay, container)
        // Stored as a tag so the next call for this Activity finds it at the lookup above.
        content.setTag(R.id.tag_popup_host, host)
        return host
    }

    /** Rows of a choice popup: the label, and a check mark on the checked row. */
    private class ChoiceAdapter(
        val items: List<String>,
        val checkedIndex: Int,
        val onChoose: (Int) -> Unit,
    ) : RecyclerView.Adapter<ItemViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.label.text = items[position]
            // Set on every bind because holders are recycled; otherwise a reused holder would keep
            // an old row's check mark.
            holder.check.visibility = if (position == checkedIndex) View.VISIBLE else View.GONE
            // Wraps onChoose for this position as the one callback shared by both listeners below.
            val choose = object : C3.k_2(0), B3.a_2 {
                override fun c(): Any {
                    onChoose(position)
                    return Unit
                }
            }
            holder.itemView.setOnClickListener(ClickListener(choose, 1))
            // The key listener receives the same callback, the row's position and the item count.
            holder.itemView.setOnKeyListener(DpadKeyListener(position, items.size, choose, 1))
        }
    }
}
