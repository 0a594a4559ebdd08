/*
 * Three names for one lookup: each returns the owner's existing view model of that class, creating
 * it with the default factory on the first request.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelUtils {
    fun <T : ViewModel> get(owner: ViewModelStoreOwner, cls: Class<T>): T = ViewModelProvider(owner).get(cls)

    fun <T : ViewModel> obtain(owner: ViewModelStoreOwner, cls: Class<T>): T = get(owner, cls)

    fun <T : ViewModel> createViewModel(owner: ViewModelStoreOwner, cls: Class<T>): T = get(owner, cls)
}
