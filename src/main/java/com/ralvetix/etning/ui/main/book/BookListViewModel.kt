/*
 * Loads book lists one page at a time from HomeRepository and publishes them with a loading
 * status. A fresh load resets the stored type, gender and offset, and load-more reuses them. The
 * offset advances by each page's size until an empty page marks the end.
 */
package com.ralvetix.etning.ui.main.book

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.task.HomeRepository
import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.data.db.entity.Book
import com.ralvetix.etning.data.model.BookListData

class BookListViewModel(application: Application) : BaseViewModel(application) {

	private val homeRepository by lazy { HomeRepository() }

	val bookList = MutableLiveData<List<Book>>()
	// 2：加载中，3：加载成功，4：加载失败
	val refreshStatus = MutableLiveData<Int>()

	/**
	 * These fields persist between calls, which lets load-more request the next page with the same
	 * filters.
	 */
	private var currentType: String = ""
	private var currentGender: Int? = null
	private var beginIndex: Int = 0
	private var isLastPage: Boolean = false

	/**
	 * 加载书籍列表数据
	 * @param type 分类标识
	 * @param gender 性别
	 * @param isLoadMore 是否加载更多
	 */
	fun loadBookList(
		type: String,
		gender: Int? = null,
		isLoadMore: Boolean = false
	) {
		if (isLoadMore) {
			// After the last page, load-more returns here and leaves refreshStatus unchanged.
			if (isLastPage) return
		} else {
			this.currentType = type
			this.currentGender = gender
			this.beginIndex = 0
			isLastPage = false
		}
		refreshStatus.value = 2

		launch({
			val bookListData: BookListData = homeRepository.getBookList(
				type = currentType,
				beginIndex = beginIndex,
				gender = currentGender
			)
			val list = bookListData.list?: emptyList()
			// An empty page ends paging. Otherwise the offset grows by the page size, e.g. a
			// 20-item page moves beginIndex from 0 to 20.
			if (list.isEmpty()) {
				isLastPage = true
			} else {
				beginIndex += list.size
			}

			if (isLoadMore) {
				// Appends to a copy of the current list and posts the copy rather than changing
				// the old list in place.
				bookList.value = ((bookList.value?: emptyList()).toMutableList()).apply {
					addAll(list)
				}
			} else {
				bookList.value = list
			}

			refreshStatus.value = 3
		}, {
			refreshStatus.value = 4
		}, isShowLoading = false)
	}
}
