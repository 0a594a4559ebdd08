// Stand-in for Tencent YSDK (anti-addiction and guest sign-in service, not rebuilt): a guest login succeeds.
package com.tencent.ysdk.api;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {
    private static UserListener userListener;

    public static void init() {
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
    }

    public static void login(ePlatform platform) {
        if (userListener == null) return;
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        userListener.OnLoginNotify(ret);
    }

    public static void logout() {
    }
}
