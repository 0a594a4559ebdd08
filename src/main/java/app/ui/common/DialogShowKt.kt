package app.ui.common

import android.app.Dialog

/**
 * Shows the dialog unless it is already showing, and returns it.
 */
fun <D : Dialog> D.showDialog(): D {
  if (!isShowing) show()
  return this
}
