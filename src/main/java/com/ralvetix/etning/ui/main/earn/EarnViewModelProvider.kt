package com.ralvetix.etning.ui.main.earn

import com.ralvetix.etning.ui.main.listen.AlbumViewModel
import util.ViewModels

/**
 * Exposes the shared EarnViewModel as a no-argument function object. invoke and each of its getter
 * aliases return whatever ViewModels.getEarnViewModel gives, so the object can be passed wherever
 * a Function0 is expected.
 */
object EarnViewModelProvider: Function0<EarnViewModel> {
    override fun invoke(): EarnViewModel {
        return ViewModels.getEarnViewModel()
    }

    @JvmStatic
    fun getInstance(): EarnViewModel = invoke()
    fun getEarnViewModel(): EarnViewModel = invoke()
    fun getViewModel(): EarnViewModel = invoke()
    fun getTaskModel(): EarnViewModel = invoke()
    fun provide(): EarnViewModel = invoke()
    fun get(): EarnViewModel = invoke()

    /** The listen tabs' model, shared the same way. */
    fun getTabModel(): AlbumViewModel = ViewModels.getAlbumViewModel()
    fun earnViewModel(): AlbumViewModel = getTabModel()
}
