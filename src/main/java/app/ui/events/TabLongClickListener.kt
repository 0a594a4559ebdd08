/*
 * Long-click listener returning the lambda's Boolean, which marks the press consumed.
 */
package app.ui.events

import android.view.View

class TabLongClickListener(val action: (View) -> Boolean) : View.OnLongClickListener {
    override fun onLongClick(v: View) = action(v)
}
