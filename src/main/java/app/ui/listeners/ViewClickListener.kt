/*
 * Wraps a lambda as View.OnClickListener, invoked with the clicked view.
 */
package app.ui.listeners

import android.view.View

class ViewClickListener(val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = action(v)
}
