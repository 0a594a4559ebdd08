/*
 * Holds app-wide switches, a string config fetched from the server and the offset between the
 * server and device clocks. requestConfig fills the config map and the offset from one response.
 * getConfigString and the time and date helpers read them, falling back to the default value and
 * the device clock until a response has arrived.
 */
package app.config

import app.api.ApiManager
import app.network.callback.PublicDataCallback
import app.support.DebugLog
import app.support.MmkvStore
import com.ralvetix.etning.network.api.ApiException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide state: the remote key/value config, the server clock and a few switches.
 */
object AppState {
    @JvmField
    var encrypted = false
    var reviewing = false
    var requestFlag = false
    var watchAdFlag = false

    private val config = ConcurrentHashMap<String, String>()
    /**
     * Milliseconds to add to the device clock; it stays zero until a response carries a positive
     * server_time.
     */
    private var serverOffset = 0L

    /** Loads the remote config; each key of its data object becomes a config string. */
    @JvmStatic
    fun requestConfig() {
        ApiManager.newGetRequest("app/config").execute(object : PublicDataCallback<String>() {
            override fun onSuccess(data: String) {
                try {
                    val json = JSONObject(data)
                    // A code other than 1 leaves both the config and the offset as they were.
                    if (json.optInt("code") != 1) return
                    val serverTime = json.optJSONObject("data")?.optLong("server_time") ?: 0L
                    // Example: a server time of 1,000,500 ms and a device time of 1,000,000 ms
                    // give an offset of 500, which getServerTime adds back; a missing or zero
                    // server_time keeps the old offset.
                    if (serverTime > 0) serverOffset = serverTime - System.currentTimeMillis()
                    val items = json.optJSONObject("data") ?: return
                    // Keys are added or overwritten but never removed, and server_time itself is
                    // stored as well; non-string values are kept in their string form.
                    items.keys().forEach { config[it] = items.optString(it) }
                } catch (e: Exception) {
                    DebugLog.error("AppState", "config: ${e.message}")
                }
            }
        })
    }

    @JvmStatic
    fun getConfigString(key: String, def: String): String = config[key]?.takeIf { it.isNotEmpty() } ?: def

    @JvmStatic
    fun reportPrivacyPolicy() {
        ApiManager.newPostRequest("agreement_report").execute(object : PublicDataCallback<String>() {
            override fun onError(error: ApiException) {
                DebugLog.error("AppState", "report privacy: ${error.message}")
            }
        })
    }

    @JvmStatic
    fun getServerTime(): Long = System.currentTimeMillis() + serverOffset

    val serverTime: Long
        /**
         * Renamed on the JVM because the default getter name would clash with getServerTime().
         */
        @JvmName("serverTimeValue") get() = getServerTime()

    @JvmStatic
    fun getCurrentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(getServerTime()))

    /** Counts one more ad watched on [date] and returns that day's count. */
    @JvmStatic
    fun recordWatchAd(date: String): String {
        val key = "watch_ad_$date"
        // Each date has its own counter: the first call for a date returns "1" and the next
        // returns "2".
        val count = MmkvStore.getInt(key, 0) + 1
        MmkvStore.putInt(key, count)
        return count.toString()
    }
}
