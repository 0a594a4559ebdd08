/*
 * View.OnClickListener adapter; every click runs callback with the clicked view.
 */
package app.view.handlers

import android.view.View

/**
 * 将点击事件转发给回调函数
 */
class CallbackClickListener(@JvmField val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback.invoke(view)
    }
}
