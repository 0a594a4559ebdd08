package com.ralvetix.etning.ui.main.earn

import util.ViewModels

/**
 * Returns the EarnViewModel from ViewModels on each invoke.
 */
object EarnViewModelProvider: Function0<EarnViewModel> {
    override fun invoke(): EarnViewModel {
        return ViewModels.getEarnViewModel()
    }
}
