/*
 * A delegate that creates a fragment's binding on first read and caches it. The cache is reused
 * only while the fragment still shows the same root view, and it is cleared when the view
 * lifecycle is destroyed. The reified overload finds the binding class's static bind method by
 * reflection.
 */
package com.ralvetix.etning.utils.viewbindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, bound to its current view and dropped when that view is destroyed.
 */
class FragmentViewBindingProperty<T : ViewBinding>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // After the fragment gets a new view, the root no longer matches, so the binding is built
        // again for the new view.
        binding?.let { if (it.root === thisRef.view) return it }
        val created = bind(thisRef.requireView())
        binding = created
        // Each new binding adds its own observer, which clears the cache when that view is
        // destroyed.
        thisRef.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) binding = null
        })
        return created
    }
}

fun <T : ViewBinding> Fragment.viewBindingFragment(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty(bind)

inline fun <reified T : ViewBinding> Fragment.viewBindingFragment(): ReadOnlyProperty<Fragment, T> {
    val method = T::class.java.getMethod("bind", View::class.java)
    // The null receiver is used because bind is a static method on the generated class.
    return FragmentViewBindingProperty { method.invoke(null, it) as T }
}
