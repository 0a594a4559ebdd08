/*
 * Both factories create an AlertDialogBuilder, set the optional title and message from text or
 * string resources, then run the optional init block on it. The builder is returned without being
 * shown, so the caller still calls show().
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * 创建一个 AlertDialog
 */
fun Context.alertDialog(title: CharSequence? = null, message: CharSequence? = null, init: (DialogBuilder<DialogInterface>.() -> Unit)? = null): DialogBuilder<AlertDialog> {
  return AlertDialogBuilder(this).apply {
    title?.let { setTitle(it) }
    message?.let { setMessage(it) }
    // init runs last, after the title and message have been set.
    init?.invoke(this)
  }
}

/**
 * 创建一个 AlertDialog
 */
fun Context.alertDialogRes(titleResource: Int? = null, messageResource: Int? = null, init: (DialogBuilder<DialogInterface>.() -> Unit)? = null): DialogBuilder<AlertDialog> {
  return AlertDialogBuilder(this).apply {
    titleResource?.let { setTitleRes(it) }
    messageResource?.let { setMessageRes(it) }
    init?.invoke(this)
  }
}
