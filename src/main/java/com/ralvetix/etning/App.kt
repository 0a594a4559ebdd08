/*
 * Starts process-wide services and keeps the app theme and memory use in step with the system.
 * onCreate stores the instance first and prepares key-value storage and the WebView directory in
 * every process. Database, device, ad-config, lifecycle, theme and notification setup run only
 * when AdClickReporter.isMainProcess passes. recreateApp is the shared theme refresh, called from
 * that branch and from onConfigurationChanged, and each call posts a RECREATE event. Memory
 * callbacks hand trimming to Glide.
 */
package com.ralvetix.etning

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate

import com.ralvetix.etning.help.ReadBookConfig
import com.melneza.baseutils.AesUtils
import com.bumptech.glide.Glide
import com.lannevel.union.sdk.AdUnionTool
import com.tencent.mmkv.MMKV
import com.sybetro.vbdf.guo.R

import database.AppDatabase

import com.jeremyliao.liveeventbus.LiveEventBus

import app.support.AppGlobals
import app.support.DebugLog
import app.support.MmkvStore

import app.api.ApiManager

import app.init.AppInitializer

import app.config.AppState

import util.ActivityLifecycleTracker
import app.reader.util.AppSettings
import app.reader.util.NavigationBarThemer

import org.litepal.LitePal

import app.device.DeviceInfo
import device.DeviceSetup

import app.report.AdClickReporter

class App : Application() {
    companion object {
        @JvmField
        var tag: String = ""

        /**
         * Set at the start of onCreate; INSTANCE, context, application() and requireApp() all read
         * it and throw if called earlier.
         */
        lateinit var instance: App
        /**
         * Assigned only on the main-process branch of onCreate, so other processes must not read
         * it.
         */
        lateinit var database: AppDatabase
        var launchTime = 0L
        var ready: Boolean = false
        var mode: String? = null
        var reviewing = false
        var cachedText: String = ""

        val INSTANCE: App get() = instance
        val context: Context get() = instance

        fun application(): App = instance

        @JvmStatic
        fun requireApp(): App = instance

        @JvmStatic
        fun doNothing() = Unit
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The check passes whenever the night bits are defined, not just when light and dark swap,
        // so any configuration change, such as rotation, reruns recreateApp.
        val nightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (nightMode == Configuration.UI_MODE_NIGHT_YES
            || nightMode == Configuration.UI_MODE_NIGHT_NO
        ) {
            recreateApp()
        }
    }

    override fun onCreate() {
        super.onCreate()
        launchTime = System.currentTimeMillis()
        instance = this

        AppGlobals.getInstance().init(this, false)
        DebugLog.info("Application", "onCreate")

        MMKV.initialize(this)

        // 是否为主进程
        val isProcessMain = AdClickReporter.isMainProcess(this)
        // Placed early in onCreate because setDataDirectorySuffix must run before the process
        // creates any WebView.
        initWebView(isProcessMain)

        // ==================== ⬇读取缓存的数据 ⬇ ====================
        AppState.reviewing = MmkvStore.getBoolean("key_reviewing", AppState.reviewing)
        // ==================== ⬆读取缓存的数据 ⬆ ====================

        if (isProcessMain) {
            DebugLog.info("Application", "initMainProcess")
            DeviceSetup.init(this)

            // initDatabase only calls ApiManager.init; AppDatabase itself is created after
            // LitePal.
            initDatabase()
            LitePal.initialize(this)
            database = AppDatabase.Companion.create()

            // 初始化加密工具
            AesUtils.getInstance().setContext(this)
            DeviceInfo.init(this)

            // 初始化广告配置
            loadAdConfig()

            // =========== ⬇初始化广告 SDK ⬇ ===========
            // 广告 SDK 预初始化
            AdUnionTool.preInit(this)
            // =========== ⬆初始化广告 SDK ⬆ ===========

            // 注册 Activity 生命周期回调
            registerActivityLifecycleCallbacks(ActivityLifecycleTracker)

            // The RECREATE event posted here goes out before LiveEventBus is configured at the end
            // of onCreate.
            recreateApp()

            // 创建通知渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannels()
            }
        }

        // Runs in every process, not only the main one, with a no-op callback.
        AppInitializer(this).initIfAgreed(false) { doNothing() }

        LiveEventBus.config().lifecycleObserverAlwaysActive(true).autoClear(false)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Hiding the UI clears Glide's whole memory cache; every level, this one included, is then
        // passed to trimMemory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }

    fun recreateApp() {
        // AppSettings is reloaded ahead of applyNightMode's read of AppSettings.isNightMode();
        // RECREATE listeners are notified last with an empty-string payload.
        AppSettings.reload()
        // 更新阅读背景
        ReadBookConfig.upBg()

        NavigationBarThemer.applyNavigationBarTheme(this)

        applyNightMode()
        LiveEventBus.get<Any>("RECREATE").post("")
    }

    /**
     * 创建通知栏渠道
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannels() {
        // 创建通知栏渠道
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as? NotificationManager ?: return
        // Both channels are low importance with lights, vibration and sound off; without a
        // NotificationManager the safe cast returns and nothing is created.
        notificationManager.createNotificationChannels(
            listOf(
                // 下载通知渠道
                NotificationChannel(
                    "channel_download",
                    getString(R.string.action_download),
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    enableLights(false)
                    enableVibration(false)
                    setSound(null, null)
                },
                // 朗读通知渠道
                NotificationChannel(
                    "channel_read_aloud",
                    getString(R.string.read_aloud),
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    enableLights(false)
                    enableVibration(false)
                    setSound(null, null)
                }
            )
        )
    }

    fun initWebView(isMainProcess: Boolean) {
        // 安卓9起多个进程不能共用同一个 WebView 数据目录
        // 非主进程给 WebView 数据目录设置后缀
        if (Build.VERSION.SDK_INT >= 28 && !isMainProcess) {
            // Only non-main processes on API 28+ get a suffix, the process name; the main process
            // keeps the default directory.
            WebView.setDataDirectorySuffix(AdClickReporter.getProcessName(this))
        }
    }

    fun applyNightMode() {
        // MODE_NIGHT_FOLLOW_SYSTEM=-1    跟随系统
        // MODE_NIGHT_NO=1                           禁用夜间模式，使用浅色主题
        // MODE_NIGHT_YES=2                        启用夜间模式，使用深色主题
        AppCompatDelegate.setDefaultNightMode(if (AppSettings.isNightMode()) 2 else 1)
    }

    fun initDatabase() {
        ApiManager.init(this)
    }

    fun loadAdConfig() {
        // Any failure, such as a missing asset, is swallowed and leaves the cache empty, so the
        // next start tries again.
        try {
            // 如果 MMKV 缓存中已有配置，跳过读取
            val cached = MmkvStore.getString("liquid_ad_config", "")
            // Example: the first launch finds the cache empty and copies ad_config.json into it;
            // later launches return here without touching assets.
            if (cached.isNotEmpty()) return

            val json = assets.open("ad_config.json").bufferedReader().use { it.readText() }
            MmkvStore.putString("liquid_ad_config", json)
        } catch (e: Exception) {
            // 读取失败时忽略
        }
    }
}
