/*
 * Fetches the book tabs from HomeRepository and publishes them along with a loading, success or
 * failure status.
 */
package com.ralvetix.etning.ui.main.book

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.task.HomeRepository
import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.data.model.BookTabResp

class BookViewModel(application: Application) : BaseViewModel(application) {

	private val homeRepository by lazy { HomeRepository() }

	val tabsData = MutableLiveData<List<BookTabResp>>()
	// 2：加载中，3：加载成功，4：加载失败
	val refreshStatus = MutableLiveData<Int>()

	fun loadTabs() {
		refreshStatus.value = 2

		launch({
			// Tabs are posted before status 3, so observers of the status find the data already
			// set.
			val tabs = homeRepository.getTabs()
			tabsData.value = tabs
			refreshStatus.value = 3
		}, {
			refreshStatus.value = 4
		}, isShowLoading = false)
	}
}
