/*
 * Builder contract for the dialog helpers, with text or string resource variants for buttons and
 * show() returning the dialog typed as D. Because D is out, a DialogBuilder<AlertDialog> can be
 * passed where a DialogBuilder<DialogInterface> is expected, as the init blocks in alertDialog
 * receive it.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes

/**
 * 对话框构建器，能够指定更多细节。
 *
 * @param [D] 显示的 Dialog
 */
@SuppressLint("SupportAnnotationUsage")
interface DialogBuilder<out D : DialogInterface> {
  fun setItems(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, which: Int) -> Unit)

  fun setMessage(message: CharSequence)
  fun setPositiveButtonRes(@StringRes buttonTextResource: Int, onClicked: (DialogInterface) -> Unit)
  fun setPositiveButton(buttonText: String, onClicked: (DialogInterface) -> Unit)
  fun setNeutralButtonRes(@StringRes buttonTextResource: Int, onClicked: (DialogInterface) -> Unit)
  fun setNegativeButtonRes(@StringRes buttonTextResource: Int, onClicked: (DialogInterface) -> Unit)
  fun setNeutralButton(buttonText: String, onClicked: (DialogInterface) -> Unit)

  fun setCustomView(view: View)

  fun show(): D
}
