/*
 * Forwards each click, with its view, to the callback it holds.
 */
package app.view.handlers

import android.view.View

class ActionClickListener(@JvmField val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback.invoke(view)
    }
}
