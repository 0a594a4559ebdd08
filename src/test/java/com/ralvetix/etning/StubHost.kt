package com.ralvetix.etning

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account.AccountManager
import com.liulishuo.filedownloader.services.FileDownloadService
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** Starts the stand-in server once per JVM and points the app at it; plays the host's and WeChat's parts. */
object StubHost {
    var server: StubServer? = null

    fun start(): StubServer {
        server?.let { return it }
        val started = StubServer.start(Integer.getInteger("stub.port", 0))
        System.setProperty("app.server", started.baseUrl())
        server = started
        return started
    }

    /** Lets the main looper and its clock run until [condition] holds or the time is up. */
    fun waitFor(timeoutMs: Long = 15000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    /** The next activity the app starts, waiting for it. */
    fun nextStarted(timeoutMs: Long = 15000): Intent? {
        var intent: Intent? = null
        waitFor(timeoutMs) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        return intent
    }

    /** The host's part when FileDownloader binds its declared service: the binder of that service run by Robolectric. */
    fun hostFileDownloader() {
        val app = RuntimeEnvironment.getApplication()
        val type = FileDownloadService.SeparateProcessService::class.java
        app.packageManager.getServiceInfo(ComponentName(app, type), 0) // the host binds only a declared service
        val service = Robolectric.buildService(type).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, type), service.onBind(Intent()))
    }

    /** The first view under [v], [v] included, that matches [match]; by default the first with a click listener. */
    fun viewOf(v: View, match: (View) -> Boolean = { it.hasOnClickListeners() }): View? {
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) viewOf(v.getChildAt(i), match)?.let { return it }
        return null
    }

    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** A guest signs in, then binds WeChat's [wechatCode] when given, as WXEntryActivity does; true when each step succeeded. */
    fun signIn(wechatCode: String? = null): Boolean {
        fun answered(call: (AccountManager.LoginCallback) -> Unit): Boolean {
            var ok: Boolean? = null
            call(object : AccountManager.LoginCallback {
                override fun onSuccess(message: String?, params: HashMap<String, String>?) { ok = true }
                override fun onFailed(code: Int, message: String?) { ok = false }
            })
            waitFor { ok != null }
            return ok == true
        }
        val account = AccountManager.getInstance()
        val guest = answered { account.unifiedLogin(it) }
        val bound = wechatCode == null || answered { account.bindWechat(wechatCode, it) }
        return guest && bound
    }

    /** What WeChat does after the user allows the sign-in: it hands a code to the app's WXEntryActivity. */
    fun answerWeChat(app: Application, code: String) {
        val resp = SendAuth.Resp().apply { this.code = code; errCode = 0; state = "state" }
        val bundle = Bundle().also { resp.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            this.bundle = bundle
            content = "weixin://sendresp?appid=app"
        })
    }
}
