/*
 * Abstract fragment base that builds a fresh ViewBinding in each onCreateView and drops it in
 * onDestroyView. After the view exists it calls the setup and observer hooks in that order, and it
 * reports page entry and exit on resume and pause. The fragment is a main-thread coroutine scope
 * that lives until onDestroy, longer than its view.
 */
package com.ralvetix.etning.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import analytics.TrackerFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment<VB : ViewBinding> : Fragment(), CoroutineScope by MainScope() {

    /**
     * Nullable so the view can be released while the fragment object lives on.
     */
    private var _binding: VB? = null

    // Inflated anew in each onCreateView, since a fragment's view can be rebuilt.
    val binding: VB get() = _binding!!

    abstract fun getViewBinding(): VB

    abstract fun getPageId(): String

    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    open fun observeLiveBus() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new binding is created here because the fragment's view can be rebuilt.
        _binding = getViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup comes before observers, so observers can rely on initialised views.
        onFragmentCreated(view, savedInstanceState)
        observeLiveBus()
    }

    override fun onResume() {
        super.onResume()
        TrackerFacade.reportEntryPage(getPageId(), null)
    }

    override fun onPause() {
        super.onPause()
        TrackerFacade.reportLeavePage(getPageId(), null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any access to binding after this throws, including from coroutines still running in this
        // scope.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines only when the fragment itself is destroyed, not when its view is.
        cancel()
    }
}
