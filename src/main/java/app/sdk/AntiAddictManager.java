/*
 * Connects the SDK's login and anti-addiction callbacks to app behaviour through static state.
 * init registers the listeners once. A login result then does one of three things: it shows a
 * toast, it posts MessageEvent(3) on the EventBus when the login limit flag is set, or it retries
 * a guest login through requestLogin, which caps retries with sLoginCount. Anti-addiction notices
 * reach handleAntiAddictRet, which either reports them back to the SDK or shows the notice URL in
 * a WebView popup. init must run before requestLogin does anything.
 */
package app.sdk;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dalnora.pack.message.MessageEvent;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.sybetro.vbdf.guo.R;

import analytics.TrackerFacade;
import app.support.ActivityTracker;
import app.support.AppGlobals;
import app.support.DebugLog;
import app.support.ToastUtils;

public class AntiAddictManager {

    public static boolean sInit = false;
    /**
     * Counts the retries triggered by login flag 3000; requestLogin stops once this reaches 3.
     */
    public static int sLoginCount = 0;
    public static boolean sPopWindowShow = false;
    public static boolean sLoginLimit = false;

    public static boolean isLoginLimited() {
        return sLoginLimit;
    }

    public static boolean setLoginLimited(boolean limit) {
        sLoginLimit = limit;
        return sLoginLimit;
    }

    /**
     * This is a post-increment, so it returns the count from before the call: the first call
     * returns 0 and leaves the count at 1.
     */
    public static int incrementLoginCount() {
        return sLoginCount++;
    }

    public static void onAntiAddictNotify(AntiAddictRet ret) {
        handleAntiAddictRet(ret);
    }

    public static boolean setPopupShowing(boolean showing) {
        sPopWindowShow = showing;
        return sPopWindowShow;
    }

    public static void handleAntiAddictRet(final AntiAddictRet ret) {
        final int modal = ret.modal;
        // Types 1 and 2 are only reported; type 3 shows the given URL in a popup.
        switch (ret.type) {
            case 1:
            case 2: {
                if (sPopWindowShow) break;

                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                break;
            }
            case 3: {
                if (sPopWindowShow) break;
                // The flag is set before the view is built so that a second notice arriving
                // meanwhile is dropped. It is cleared again when no activity is available, so that
                // later notices are not blocked.
                sPopWindowShow = true;

                Activity activity = ActivityTracker.getInstance().getActivity();
                if (activity == null) {
                    sPopWindowShow = false;
                    break;
                }

                View contentView = View.inflate(activity, R.layout.pop_window_web_layout, null);
                WebView webView = contentView.findViewById(R.id.pop_window_webview);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(ret.url);

                final PopupWindow popupWindow = new PopupWindow(contentView, 1000, 1000);
                popupWindow.setTouchable(true);
                // Outside touches do not dismiss the popup; the close button's handler is what
                // clears the showing flag.
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                Button closeButton = contentView.findViewById(R.id.pop_window_close);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Because modal is copied into a final local before the listener is built,
                        // the click sees the value from this notice; modal 1 also logs the user
                        // out before the popup closes.
                        if (modal == 1) {
                            YSDKApi.logout();
                        }
                        popupWindow.dismiss();
                        AntiAddictManager.setPopupShowing(false);
                    }
                });
                popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                break;
            }
        }
    }

    public static void init() {
        if (sInit) {
            return;
        }
        // The flag is set first so that a second init call returns before it registers listeners
        // or calls YSDKApi.init again.
        sInit = true;

        YSDKApi.init();
        YSDKApi.setAntiAddictLogEnable(false);

        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnWakeupNotify(WakeupRet ret) {
            }

            @Override
            public void OnRelationNotify(UserRelationRet ret) {
            }

            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                DebugLog.debugTagged(
                        "YSDKUtils", "OnLoginNotify  " + ret.toString());
                switch (ret.flag) {
                    case 3103:
                        TrackerFacade.reportEvent("u_show_register_dialog", null);
                        ToastUtils.show(AppGlobals.getAppContext(), "您的账号没有进行实名认证，请完成实名认证后重试", 1);
                        break;
                    case 3101:
                        // Flag 3101 leads to the close event only after the registration window
                        // has been closed, since that is what sets the limit flag.
                        if (isLoginLimited()) {
                            TrackerFacade.reportEvent("u_close_app", null);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(3));
                        }
                        break;
                    case 3000:
                        // Each 3000 flag counts one attempt and logs in again as guest until the
                        // cap in requestLogin is reached.
                        AntiAddictManager.incrementLoginCount();
                        AntiAddictManager.requestLogin();
                        break;
                }
            }
        });
        YSDKApi.setAntiAddictListener(new AntiAddictListener() {
            @Override
            public void onLoginLimitNotify(AntiAddictRet ret) {
                DebugLog.debugTagged(
                        "YSDKUtils", "onLoginLimitNotify   " + ret.toString());
                AntiAddictManager.onAntiAddictNotify(ret);
            }

            @Override
            public void onTimeLimitNotify(AntiAddictRet ret) {
                DebugLog.debugTagged(
                        "YSDKUtils", "onTimeLimitNotify   " + ret.toString());

                // Time-limit notices are acted on only when ret is 0, whereas login-limit notices
                // are always forwarded.
                if (ret.ret == 0) {
                    AntiAddictManager.onAntiAddictNotify(ret);
                }
            }
        });
        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                AntiAddictManager.setLoginLimited(true);
            }
        });
    }

    public static void requestLogin() {
        if (sInit == false) {
            return;
        }
        // Once the count is 3 or more, no further guest login is started; this class never resets
        // the counter.
        if (sLoginCount >= 3) {
            return;
        }
        TrackerFacade.reportEvent("u_click_antian_login", null);
        YSDKApi.login(ePlatform.Guest);
    }
}
