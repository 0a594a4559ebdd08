/*
 * Adapts AppCompat's AlertDialog.Builder to the DialogBuilder interface. Each setter forwards to
 * one builder that lives as long as this object, and show() builds and displays the dialog.
 * setTitle, setTitleRes and setMessageRes are not overrides, so they can be reached only through
 * this class.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * DialogBuilder over AppCompat's AlertDialog.Builder.
 */
class AlertDialogBuilder(context: Context) : DialogBuilder<AlertDialog> {
  private val builder = AlertDialog.Builder(context)

  fun setTitle(title: CharSequence) {
    builder.setTitle(title)
  }

  fun setTitleRes(titleResource: Int) {
    builder.setTitle(titleResource)
  }

  override fun setMessage(message: CharSequence) {
    builder.setMessage(message)
  }

  fun setMessageRes(messageResource: Int) {
    builder.setMessage(messageResource)
  }

  /**
   * The list is copied into an array, and the lambda forwards the dialog and the index unchanged;
   * tapping the third item passes 2.
   */
  override fun setItems(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, which: Int) -> Unit) {
    builder.setItems(items.toTypedArray()) { dialog, which -> onItemSelected(dialog, which) }
  }

  override fun setPositiveButtonRes(buttonTextResource: Int, onClicked: (DialogInterface) -> Unit) {
    // Button callbacks drop the which argument, because each listener belongs to a single button.
    builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
  }

  override fun setPositiveButton(buttonText: String, onClicked: (DialogInterface) -> Unit) {
    builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
  }

  /**
   * Setting the same kind of button again replaces the earlier text and listener, since
   * AlertDialog keeps one button of each kind.
   */
  override fun setNeutralButtonRes(buttonTextResource: Int, onClicked: (DialogInterface) -> Unit) {
    builder.setNeutralButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
  }

  override fun setNegativeButtonRes(buttonTextResource: Int, onClicked: (DialogInterface) -> Unit) {
    builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
  }

  override fun setNeutralButton(buttonText: String, onClicked: (DialogInterface) -> Unit) {
    builder.setNeutralButton(buttonText) { dialog, _ -> onClicked(dialog) }
  }

  override fun setCustomView(view: View) {
    builder.setView(view)
  }

  /**
   * Each call builds a new dialog from the builder's current settings and shows it.
   */
  override fun show(): AlertDialog = builder.show()
}
