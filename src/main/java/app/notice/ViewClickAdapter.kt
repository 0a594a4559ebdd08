/*
 * Wraps a lambda as a click listener, passing the clicked view through.
 */
package app.notice

import android.view.View

/**
 * View.OnClickListener 的简洁实现
 */
class ViewClickAdapter(private val action: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        action(view)
    }
}
