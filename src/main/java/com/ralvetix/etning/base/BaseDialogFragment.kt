/*
 * Gives dialog fragments a coroutine scope tied to their lifecycle, shared-bus events when they
 * show and dismiss, and page entry and exit reports to analytics. The job is created in onCreate
 * and cancelled in onDestroy, so coroutines started through execute end with the fragment.
 * Subclasses supply the page id and view setup, which onViewCreated runs before observeLiveBus.
 */
package com.ralvetix.etning.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import bus.EventBus
import kotlin.coroutines.CoroutineContext
import coroutine.Call
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import analytics.TrackerFacade

abstract class BaseDialogFragment : DialogFragment(), CoroutineScope {
    /**
     * This is set in onCreate, so reading coroutineContext earlier throws because the lateinit is
     * still unset.
     */
    private lateinit var job: Job
    /**
     * When this is true, the show and dismiss events are posted with the class's simple name;
     * overriding it to false skips both.
     */
    open val shouldBlockPopupReward = true

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    open fun observeLiveBus() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
    }

    fun <T> execute(
        scope: CoroutineScope = this,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Call<T> {
        // By default the block runs on IO under this fragment's job, so job.cancel() in onDestroy
        // cancels it.
        return Call.async(scope, context) { block() }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (shouldBlockPopupReward) {
            // This pairs with the show event from onViewCreated, which carries the same simple
            // name.
            EventBus.get("priorityDialogDismiss").post(this.javaClass.simpleName)
        }
        job.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldBlockPopupReward) {
            EventBus.get("priorityDialogShow").post(this.javaClass.simpleName)
        }
        onFragmentCreated(view, savedInstanceState)
        observeLiveBus()
    }

    override fun onPause() {
        super.onPause()
        TrackerFacade.reportLeavePage(getPageId(), null)
    }

    override fun onResume() {
        super.onResume()
        TrackerFacade.reportEntryPage(getPageId(), null)
    }

    abstract fun getPageId(): String
    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception from the transaction or from showing, such as committing after state is
        // saved, is only printed, so the dialog may silently not appear.
        try {
            //在每次添加之前，先移除之前的
            val ft = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
}
