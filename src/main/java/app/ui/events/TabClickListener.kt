/*
 * Click listener that passes each clicked view to its lambda.
 */
package app.ui.events

import android.view.View

class TabClickListener(val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = action(v)
}
