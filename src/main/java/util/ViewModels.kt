/*
 * Acts as an app-wide ViewModelStoreOwner, so view models fetched through it are shared by every
 * caller and built by the AndroidViewModelFactory of App.instance.
 */
package util

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvetix.etning.App
import com.ralvetix.etning.ui.main.earn.EarnViewModel
import com.ralvetix.etning.ui.main.listen.AlbumViewModel

/**
 * View models shared by the whole app, kept as long as the Application lives.
 */
object ViewModels : ViewModelStoreOwner {
    private var app: App? = null
    private var store = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore {
        // When App.instance is a different object from last time, the old store is cleared, which
        // calls its models' onCleared, and then replaced.
        if (app !== App.instance) {
            store.clear()
            store = ViewModelStore()
            app = App.instance
        }
        return store
    }

    private fun provider() = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(App.instance))

    fun getEarnViewModel(): EarnViewModel = provider().get(EarnViewModel::class.java)

    fun getAlbumViewModel(): AlbumViewModel = provider().get(AlbumViewModel::class.java)
}
