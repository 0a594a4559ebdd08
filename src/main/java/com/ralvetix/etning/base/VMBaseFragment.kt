/*
 * Fragment base whose view model comes from the subclass's getViewModel.
 */
package com.ralvetix.etning.base

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

abstract class VMBaseFragment<VB : ViewBinding, VM : ViewModel> : BaseFragment<VB>() {

    abstract fun getViewModel(): VM

    /**
     * The renamed getter avoids a JVM signature clash with getViewModel().
     */
    @get:JvmName("requireViewModel")
    val viewModel: VM get() = getViewModel()
}
