/*
 * Activity base that also requires subclasses to supply a view model.
 */
package com.ralvetix.etning.base

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

abstract class VMBaseActivity<VB : ViewBinding, VM : ViewModel>(enableImmersiveMode: Boolean = false) :
    BaseActivity<VB>(enableImmersiveMode) {

    abstract val viewModel: VM
}
