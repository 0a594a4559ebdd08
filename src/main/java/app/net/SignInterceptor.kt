/*
 * Adds signing, device and session query parameters to every request whose path lacks veridenNo,
 * and re-serializes its JSON body through Gson with nulls kept. The signature comes from
 * AesUtils.sign over the path, an expiry timestamp and a random nonce, and all three of these also
 * go out as parameters. UserSession supplies the token and user id on each call. If reading or
 * reparsing the body fails, the original body is sent with the new URL.
 */
package app.net

import android.util.Log
import app.device.DeviceInfo
import app.device.NetworkUtils
import app.network.callback.UserSession
import app.support.AppGlobals
import app.support.ChannelUtils
import app.support.DebugLog
import app.support.DeviceIdEncoder
import app.support.GsonHolder
import com.melneza.baseutils.AesUtils
import com.melneza.baseutils.AppBoxUtils
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.util.UUID

class SignInterceptor(configInterface: UserSession, productName: String) : Interceptor {
    /**
     * Queried for the token and user id on every intercepted request, so changes in the session
     * take effect without a new interceptor.
     */
    val configInterface: UserSession

    val productName: String

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val path: String = originalRequest.url().url().getPath()
        Log.d("ysdklog", "path$path")
        // Requests whose path contains veridenNo skip all added parameters and are sent unchanged.
        if (path.contains("veridenNo")) {
            val proceed: Response = chain.proceed(originalRequest)
            return proceed
        }

        // et is Unix seconds plus 300; for example, at 5,000 ms it is 5 + 300, sent as "305".
        val et = "" + (System.currentTimeMillis() / 1000 + 5 * 60) //验签时间戳加5分钟
        val url: HttpUrl = originalRequest.url()
        val uriStr: String = url.url().toString()
        val scheme: String = url.scheme()
        val host: String = url.host()
        // The scheme and host are set to their own values, so the URL only gains parameters;
        // addQueryParameter appends, so a name already in the URL appears twice.
        val newBuilder = url.newBuilder().scheme(scheme).host(host)
        // The same nonce goes into the signature and into nonce_str, so both must use this one
        // value.
        val nonce: String = UUID.randomUUID().toString()

        // sign_type=3 is added only for paths containing identity_a/v, ahead of the shared
        // parameters.
        if (path.contains("identity_a/v")) {
            newBuilder.addQueryParameter("sign_type", "3")
        }

        newBuilder.addQueryParameter("version_name", DeviceInfo.getVersionName())
                .addQueryParameter("device_id", DeviceInfo.getDeviceId())
                .addQueryParameter("channel_name", ChannelUtils.getChannel(AppGlobals.appContext))
                .addQueryParameter("et", et) //验签时间戳加5分钟
                .addQueryParameter("device_serial", DeviceInfo.getDeviceSerial())
                .addQueryParameter("nonce_str", nonce)
                .addQueryParameter("box_pkg_name", DeviceInfo.getBoxPkgName())
                .addQueryParameter("ngister", AesUtils.sign(path, et, nonce)) // 签名值
                .addQueryParameter("yid", configInterface.getToken())
                .addQueryParameter("ii", DeviceIdEncoder.getImeiBase64())
                .addQueryParameter("user_id", configInterface.getUserId())
                .addQueryParameter("oaid", AppBoxUtils.instance().oaid)

        // trace_id is a fresh UUID with its hyphens removed, 32 hex characters, separate from the
        // nonce.
        val traceId: String = Regex("-").replace(UUID.randomUUID().toString().trim(), "")
        newBuilder.addQueryParameter("trace_id", traceId)
                .addQueryParameter("os_version", DeviceInfo.getOsVersion())
                .addQueryParameter("phone_model", DeviceInfo.getPhoneModel())
                .addQueryParameter("phone_brand", DeviceInfo.getPhoneBrand())
                .addQueryParameter("os_name", "android")
                .addQueryParameter("device_type", DeviceInfo.getPhoneBrand())
                .addQueryParameter("session_id", DeviceInfo.getSessionId())
                .addQueryParameter("network_type", NetworkUtils.getNetworkType(AppGlobals.appContext))
        // Rewrites the JSON body; on any failure the original body is sent instead.
        try {
            val body = Buffer()
            // A null body throws here and falls to the catch, which sends the request with its
            // null body.
            originalRequest.body()!!.writeTo(body)
            val requestBody = body.readUtf8()
            // An empty body parses to null and becomes an empty map, sent as {}; a body that is
            // not a JSON object throws and uses the fallback.
            val rootMap: HashMap<String, Any?>? = GsonHolder.getGsonWithNulls().fromJson(requestBody, HashMap::class.java) as? HashMap<String, Any?>
            val rootMapNew = rootMap ?: HashMap()
            addRootParams(null, rootMapNew)
            val rootStr: String = GsonHolder.getGsonWithNulls().toJson(rootMapNew)
            // In this path the body is always re-sent as application/json;charset=utf-8, whatever
            // its original content type.
            val newRequest = originalRequest.newBuilder()
                    .method(originalRequest.method(),
                            RequestBody.create(MediaType.parse("application/json;charset=utf-8"), rootStr))
                    .url(newBuilder.build())
                    .build()
            DebugLog.debugTagged("newHomeDebug", newBuilder.build().url().toString() + "")
            val proceed: Response = chain.proceed(newRequest)
            return proceed
        } catch (e: Exception) {
            // The fallback keeps the original body and its media type but still uses the URL with
            // every added parameter.
            val newRequest: Request = originalRequest.newBuilder()
                    .method(originalRequest.method(), originalRequest.body())
                    .url(newBuilder.build())
                    .build()
            DebugLog.debugTagged("newHomeDebug", newBuilder.build().url().toString() + "")
            val proceed: Response = chain.proceed(newRequest)
            return proceed
        }
    }

    // Hook for extra body parameters; currently adds none.
    fun addRootParams(newFormBody: FormBody.Builder?, rootMap: HashMap<String, Any?>) {
    }

    init {
        this.configInterface = configInterface
        this.productName = productName
    }
}
