/*
 * Builds an empty-state TextView from item_empty_tv that shows the stored text, using whatever
 * Context it is invoked with.
 */
package app.settings

import blbl.cat3399.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import kotlin.jvm.internal.Lambda

class EmptyTextView(
    private val text: String,
    private val mode: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val context = value as Context
        return when (mode) {
            0 -> {
                // Inflated with a null parent and attachToRoot false, so the view comes back
                // detached and the caller must add it to a parent.
                val view = LayoutInflater.from(context).inflate(R.layout.item_empty_tv, null, false) as TextView
                view.text = text
                view
            }

            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_empty_tv, null, false) as TextView
                view.text = text
                view
            }
        }
    }
}
