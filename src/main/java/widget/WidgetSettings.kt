/*
 * Holds an AdInfo config and state flags; callback and isVisible are writable only inside this
 * class.
 */
package widget

import app.union.feed.AdInfo
import supplier.ValueSupplier

class WidgetSettings {
    var config: AdInfo? = null
    var callback: ValueSupplier? = null
        private set
    var isVisible: Boolean = true
        private set
    var isClickable: Boolean = true
    var isEnabled: Boolean = true
    var isPaused: Boolean = false
}
