/*
 * Wraps a lambda as View.OnClickListener, called with the view on each click.
 */
package app.ui.events

import android.view.View

class ImageClickListener(val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = action(v)
}
