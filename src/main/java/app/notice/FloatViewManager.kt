/*
 * Holds at most one coin float view and one cash float view for a screen, attaching both to an
 * activity or fragment and detaching them on request. Each show call first removes any views
 * already held, and resume and pause forward lifecycle calls to whichever views are present.
 */
package app.notice

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ralvetix.etning.ui.widget.EarnCashFloatView
import com.ralvetix.etning.ui.widget.EarnCoinFloatView

/**
 * 管理页面浮动视图的添加与删除
 */
class FloatViewManager {

    private var coinView: EarnCoinFloatView? = null
    private var cashView: EarnCashFloatView? = null

    /**
     * 在 Activity 中添加浮动视图
     */
    fun showInActivity(
        activity: AppCompatActivity,
        container: ViewGroup?,
        onFloatClick: () -> Unit
    ) {
        // Clearing first keeps a repeated show call from leaving earlier float views attached to
        // their parent.
        removeFloats()
        coinView = EarnCoinFloatView.attachToActivity(activity, container, onFloatClick)
        cashView = EarnCashFloatView.attachToActivity(activity, container, onFloatClick)
    }

    /**
     * 在 Fragment 中添加浮动视图
     */
    fun showInFragment(
        fragment: Fragment,
        container: ViewGroup?,
        onFloatClick: () -> Unit
    ) {
        removeFloats()
        coinView = EarnCoinFloatView.attachToFragment(fragment, container, onFloatClick)
        cashView = EarnCashFloatView.attachToFragment(fragment, container, onFloatClick)
    }

    /**
     * 从父容器移除浮动视图
     */
    fun removeFloats() {
        // Views without a ViewGroup parent are skipped, but both references are cleared in every
        // case.
        coinView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }
        cashView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }
        coinView = null
        cashView = null
    }

    /**
     * After removeFloats, both views are null, so resume and pause do nothing until the next show
     * call.
     */
    fun resume() {
        coinView?.refreshTaskState()
        cashView?.reset()
    }

    fun pause() {
        coinView?.pauseIfIdle()
        cashView?.onPlaybackStopped()
    }
}
