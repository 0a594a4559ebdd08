package longclick

import android.view.View

/** Listener that delegates long-click callbacks to a Kotlin lambda. */
class LongClickAdapter(val listener: (View) -> Boolean) : View.OnLongClickListener {
    /**
     * Returning true consumes the long click, so no normal click follows.
     */
    override fun onLongClick(view: View): Boolean {
        return listener(view)
    }
}
