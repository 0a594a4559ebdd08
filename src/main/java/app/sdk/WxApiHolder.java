/*
 * Each construction with a non-null context creates and registers an API object under the
 * configured app id in the static field, replacing the one that every holder returns.
 */
package app.sdk;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHolder {
    public static IWXAPI sWxApi;

    public WxApiHolder(Context context) {
        if (context == null) {
            return;
        }
        sWxApi = WXAPIFactory.createWXAPI(context, UrlConfig.getWechatAppId(), true);
        sWxApi.registerApp(UrlConfig.getWechatAppId());
    }

    public IWXAPI getWxApi() {
        return sWxApi;
    }
}
