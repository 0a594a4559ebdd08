/*
 * Click listener that passes each clicked view to the stored callback.
 */
package app.view.clicks

import android.view.View

/**
 * 将点击事件转发给回调函数
 */
class LambdaClickListener(@JvmField val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback.invoke(view)
    }
}
