/*
 * Receives the WeChat SDK result intent and reports tracker events for the page, the request and
 * the response status. When the response succeeds, it passes the auth code to
 * AccountManager.bindWechat and finishes at once. LoginResultCallback later shows a toast and
 * posts the login reward on the "wxLoginSuccess" bus channel.
 */
package com.sybetro.vbdf.guo.wxapi

import android.app.Activity
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import app.account.AccountManager
import bus.EventBus
import app.config.Endpoints
import app.sdk.WxApiHolder
import analytics.TrackerFacade
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.sybetro.vbdf.guo.R
import java.util.HashMap

class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_wx_entry)
        TrackerFacade.reportEvent("wx_login_page", null)
        // handleIntent dispatches the incoming intent to onReq or onResp on this handler.
        WxApiHolder(this).wxApi.handleIntent(intent, object : IWXAPIEventHandler {
            override fun onReq(baseReq: BaseReq?) {
                TrackerFacade.reportEvent("wx_login_on_req", null)
            }

            override fun onResp(baseResp: BaseResp) {
                val param = HashMap<String, String>()
                param["errCode"] = baseResp.errCode.toString()
                param["mWXFrom"] = Endpoints.mWXFrom
                // Adding "" turns a null errStr into the text "null".
                param["errStr"] = baseResp.errStr + ""
                param["type"] = baseResp.type.toString()
                TrackerFacade.reportEvent("wx_login_status", param)
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // The authorization code is what AccountManager exchanges in bindWechat.
                        val code = (baseResp as SendAuth.Resp).code
                        AccountManager.getInstance().bindWechat(
                            code,
                            LoginResultCallback(this@WXEntryActivity, baseResp)
                        )
                        // The activity finishes without waiting for the bind. The callback keeps a
                        // reference to the activity and uses it as the toast context.
                        finish()
                    }

                    else -> {
                        // Every non-OK errCode, including cancel and denial, ends up here.
                        TrackerFacade.reportEvent(
                            "u_login_failed",
                            mapOf(
                                "code" to baseResp.errCode.toString(),
                                "msg" to baseResp.errStr
                            )
                        )
                        finish()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the source marker that onResp reports, so the next login flow starts with an
        // empty value unless it is set again.
        Endpoints.mWXFrom = ""
    }


    /**
     * Holds the WeChat response so that a bind failure can be reported together with it.
     */
    private class LoginResultCallback(private val activity: WXEntryActivity, private val resp: BaseResp) :
        AccountManager.LoginCallback {

        override fun onSuccess(msg: String?, data: HashMap<String, String>?) {
            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show()
            // A missing or empty login_reward posts 0F, while "1.5" posts 1.5f. Text that is not a
            // number makes toFloat throw.
            val loginReward = if (data != null && !data["login_reward"].isNullOrEmpty()) {
                data["login_reward"]!!.toFloat()
            } else {
                0F
            }
            EventBus.get("wxLoginSuccess").post(loginReward)
        }

        override fun onFailed(code: Int, msg: String?) {
            // Shows the server's message, or a fixed fallback text when the message is null.
            Toast.makeText(activity, msg ?: "登录失败", Toast.LENGTH_SHORT).show()
            TrackerFacade.reportEvent(
                "u_login_failed",
                mapOf("code" to resp.errCode.toString(), "msg" to msg.toString())
            )
        }
    }
}
