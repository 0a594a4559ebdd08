package com.ralvetix.etning.ui.main.category

import app.task.QuabeRenApi

/**
 * Used as a lazy initializer; every invoke creates a new QuabeRenApi.
 */
object QuabeRenRepositoryFactory : () -> QuabeRenApi {
    override fun invoke(): QuabeRenApi = QuabeRenApi()
}
