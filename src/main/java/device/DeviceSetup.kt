package device

import android.content.Context
import app.support.ChannelUtils

/**
 * Main-process device set-up that runs before the network layer: reads the channel once.
 */
object DeviceSetup {
    fun init(context: Context) {
        ChannelUtils.getChannel(context)
    }
}
