/*
 * Supplies the shared fields for album API requests as a new map on each call, kept in insertion
 * order. Each map has a fresh 32-hex-digit nonce and the current time in milliseconds.
 * normalizeParams drops every entry whose key or value is blank.
 */
package app.quaberen

import app.device.DeviceInfo
import java.util.UUID

/**
 * 第三方专辑接口的公共参数与签名密钥（密钥与 app_key 取包名）
 */
object AdClickReporter {

    fun appSecret(): String = DeviceInfo.getPackageName()

    /** 只返回公共参数，请求自身的参数由调用方合并 */
    fun buildCommonParams(encodedPath: String, params: Map<String, String>): Map<String, String> {
        val common = LinkedHashMap<String, String>()
        common["app_key"] = DeviceInfo.getPackageName()
        common["device_id"] = DeviceInfo.getDeviceId()
        common["client_os_type"] = "2"
        common["nonce"] = UUID.randomUUID().toString().replace("-", "")
        common["timestamp"] = System.currentTimeMillis().toString()
        return common
    }

    fun normalizeParams(params: Map<String, String>): Map<String, String> =
        params.filter { it.key.isNotBlank() && it.value.isNotBlank() }
}
