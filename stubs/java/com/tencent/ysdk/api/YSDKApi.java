// Stand-in for Tencent YSDK (anti-addiction and guest sign-in service, not rebuilt): init reads the login flag and a
// pending anti-addiction notice from its service (at the app's server setting "app.server"; unset, none) and hands the notice
// to the anti-addiction listener on the main looper; a guest login answers that flag.
package com.tencent.ysdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class YSDKApi {
    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    private static volatile int loginFlag;

    /**
     * Fetches the config in the background only when app.server is set. Any failure is swallowed,
     * so loginFlag stays 0 and no notice is delivered, unlike YSDK, whose init starts its own
     * service.
     */
    public static void init() {
        String server = System.getProperty("app.server", "");
        if (server.isEmpty()) return;
        new Thread(() -> {
            try (InputStream in = new URL(server + "ysdk/config").openStream()) {
                JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                loginFlag = config.optInt("login_flag");
                JSONObject notice = config.optJSONObject("notice");
                if (notice == null) return;
                AntiAddictRet ret = new AntiAddictRet();
                ret.ret = notice.optInt("ret");
                ret.type = notice.optInt("type");
                ret.modal = notice.optInt("modal");
                ret.url = notice.optString("url");
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (antiAddictListener != null) antiAddictListener.onTimeLimitNotify(ret);
                });
            } catch (Exception ignored) {
            }
        }).start();
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
    }

    /**
     * Reports the flag fetched by init at once; the flag is 0 if the fetch has not finished. The
     * platform is ignored and no sign-in screen is shown, unlike YSDK.
     */
    public static void login(ePlatform platform) {
        if (userListener == null) return;
        UserLoginRet ret = new UserLoginRet();
        ret.flag = loginFlag;
        userListener.OnLoginNotify(ret);
    }

    public static void logout() {
    }
}
