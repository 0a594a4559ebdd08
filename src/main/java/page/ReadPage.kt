package page

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 阅读页中的一页文字
 */
class ReadPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** 回到页首 */
    fun reset() = scrollTo(0, 0)
}
