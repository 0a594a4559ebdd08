/*
 * Subscribes one observer to several LiveEventBus keys, each read as type T. Activities tie the
 * subscription to their own lifecycle, and fragments tie it to their view lifecycle.
 */
package com.ralvetix.etning.utils.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus

inline fun <reified T> AppCompatActivity.observeEvent(vararg keys: String, noinline observer: (T) -> Unit) {
    for (key in keys) {
        LiveEventBus.get(key, T::class.java).observe(this, observer)
    }
}

inline fun <reified T> Fragment.observeEvent(vararg keys: String, noinline observer: (T) -> Unit) {
    for (key in keys) {
        // viewLifecycleOwner exists only while the fragment has a view, so call this after the
        // view is created.
        LiveEventBus.get(key, T::class.java).observe(viewLifecycleOwner, observer)
    }
}
