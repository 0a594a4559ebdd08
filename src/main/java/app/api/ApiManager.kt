/*
 * Holds the app-wide networking setup. init stores the application and prepares an OkHttp builder
 * with timeouts and an ordered interceptor chain. It also prepares a Retrofit builder with scalar
 * then Gson converters, and sets the base URL. getOkHttpClient and getRetrofit build their
 * instances on first call and cache them, so init must run before either. Builder changes made
 * after that first build have no effect. SessionInfoSource reads the token and user id from
 * AccountManager each time they are asked for.
 */
package app.api

import android.app.Application
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import okhttp3.OkHttpClient
import app.network.callback.UserSession
import app.request.GetRequestBuilder
import app.request.RetryRequestBuilder
import app.net.DecryptInterceptor
import app.net.HeaderInterceptor
import app.net.LoggingInterceptor
import app.net.HttpMonitorInterceptor
import app.net.SignInterceptor
import app.account.AccountManager

object ApiManager {
    var application: Application? = null
    lateinit var okHttpClientBuilder: OkHttpClient.Builder
    private lateinit var okHttpClient: OkHttpClient
    lateinit var retrofitBuilder: Retrofit.Builder
    private lateinit var retrofit: Retrofit
    lateinit var baseUrl: String


    fun getOkHttpClient(): OkHttpClient {
        // Throws UninitializedPropertyAccessException if init has not yet assigned
        // okHttpClientBuilder.
        if (!this::okHttpClient.isInitialized) {
            okHttpClient = okHttpClientBuilder.build()
        }
        return okHttpClient
    }

    fun getRetrofit(): Retrofit {
        if (!this::retrofit.isInitialized) {
            // baseUrl and the client are read only on this first build, so later changes to either
            // are ignored.
            retrofit = retrofitBuilder.baseUrl(baseUrl).client(getOkHttpClient()).build()
        }
        return retrofit
    }

    fun init(app: Application) {
        application = app
        // 60 * 1000 ms gives 60-second connect and read timeouts.
        okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
        try {
            okHttpClientBuilder.addInterceptor(HttpMonitorInterceptor())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Interceptors see requests in the order added, so the one added last is innermost and
        // meets the network response first.
        okHttpClientBuilder.addInterceptor(HeaderInterceptor())
        okHttpClientBuilder.addInterceptor(LoggingInterceptor())
        okHttpClientBuilder.addInterceptor(SignInterceptor(SessionInfoSource(), ""))

        okHttpClientBuilder.addInterceptor(DecryptInterceptor())

        // Retrofit tries converters in order, so String results go through the scalars converter
        // before Gson.
        retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())


        baseUrl = "http://api-server.example/"

    }

    /**
     * Each call reads AccountManager again, so a later sign-in changes the values without
     * rebuilding the client.
     */
    class SessionInfoSource : UserSession {
        override fun getToken(): String {
            return AccountManager.getInstance().yid
        }

        override fun getUserId(): String {
            return AccountManager.getInstance().userId
        }
    }

    @JvmStatic
    fun newGetRequest(url: String): GetRequestBuilder {
        return GetRequestBuilder(url)
    }

    @JvmStatic
    fun newPostRequest(url: String): RetryRequestBuilder {
        return RetryRequestBuilder(url)
    }
}
