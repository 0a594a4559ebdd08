package app.loadmore

import app.ui.adapter.DefaultLoadMoreView
import app.ui.adapter.Provider

object ProviderHolder {

    @JvmStatic
    var provider: Provider = DefaultLoadMoreView()
}
