/*
 * Sets a builder's custom view by invoking the given factory immediately.
 */
package app.ui.dialog

import android.view.View

fun DialogBuilder<*>.setLazyCustomView(view: () -> View) = setCustomView(view())
