/*
 * Samples finished HTTP requests and sends the path, status code and time of about one in twenty
 * to TrackerFacade as an http_monitor event.
 */
package app.net

import android.content.Context
import android.net.Uri
import analytics.TrackerFacade
import app.support.AppGlobals
import app.support.DebugLog

class HttpMonitor {
    class RequestStatus(val url: String, val code: Int, val time: Long)

    private val context: Context = AppGlobals.appContext

    // Reports about 5% of requests.
    fun report(status: RequestStatus?) {
        if (status == null) {
            return
        }
        // Math.random() is in [0, 1), so t < 0.05 passes about 5 of every 100 calls; only the path
        // is reported, not the host or query.
        val t = Math.random()
        if (t < 0.05) {
            val uri = Uri.parse(status.url)
            val host = uri.host
            val path = uri.path
            DebugLog.debugTagged("HttpMonitorUpLoad", "url=" + status.url + "   host=" + host + "   path=" + path)
            val data = HashMap<String, String?>()
            data["request_path"] = path
            data["response_code"] = status.code.toString() + ""
            data["response_time"] = status.time.toString() + ""
            TrackerFacade.reportEvent("http_monitor", data)
        }
    }

    companion object {
    }
}
