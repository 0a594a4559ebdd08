package com.lannevel.adx.sdk.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.config.Endpoints;
import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * Builds the ad exchange's Retrofit services on the base URL given to AdUnionTool (pointed at the
 * app.server setting through Endpoints when it is set). Callbacks run on the main thread, as
 * Retrofit gives them on a device.
 */
public class HttpHelper {
    private static final HttpHelper INSTANCE = new HttpHelper();
    private final Map<String, Object> services = new HashMap<>();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public static String baseUrl() {
        String base = AdUnionTool.getAdTool() == null ? null : AdUnionTool.getAdTool().getBaseUrl();
        if (TextUtils.isEmpty(base)) base = "ads.example/";
        if (!base.contains("://")) base = "https://" + base;
        HttpUrl url = HttpUrl.parse(base);
        return url == null ? base : Endpoints.resolve(url).toString();
    }

    public synchronized Object getHttpInterface(String name) {
        Object service = services.get(name);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
            service = "adCtest".equals(name) ? retrofit.create(CtestInterface.class) : retrofit.create(AdInterface.class);
            services.put(name, service);
        }
        return service;
    }

    /** JSON body of an ad request: the slot, the request kind and who asks */
    public static String generateRequestBody(long slotId, int isWf, int scene, boolean rewardAd, int isPlugin, String dsp) {
        JSONObject body = new JSONObject();
        try {
            body.put("slot_id", slotId);
            body.put("is_wf", isWf);
            body.put("scene", scene);
            body.put("reward", rewardAd);
            body.put("plugin", isPlugin);
            body.put("dsp", dsp);
            body.put("package_name", GlobalConfig.getPackName(AdTool.getAdTool().getContext()));
            body.put("device_id", GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()));
            body.put("oaid", GlobalConfig.getOAID());
            body.put("android_id", GlobalConfig.getAndroidId());
            body.put("user_info", AdTool.getAdTool().getAdxManager().getUserInfo());
        } catch (Exception ignored) {
        }
        return body.toString();
    }
}
