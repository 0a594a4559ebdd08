/*
 * Shows a list dialog of items, titled from a string resource unless titleSource is null, passing
 * taps to onClick.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import app.ui.common.showDialog

fun Context.showListDialog(titleSource: Int?, items: List<CharSequence>, onClick: (dialog: DialogInterface, index: Int) -> Unit) {
  val builder = AlertDialogBuilder(this)
  titleSource?.let { builder.setTitle(getString(it)) }
  builder.setItems(items, onClick)
  builder.show().showDialog()
}
