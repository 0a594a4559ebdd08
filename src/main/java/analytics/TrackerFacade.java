/*
 * Routes analytics events to the SLS client once the MMKV flag agreed_p is true, adding device and
 * account fields to each event. Before agreement, reportEvent appends the event to a JSON list
 * kept in MMKV on a background thread, while the page entry and leave methods drop their events.
 * initTracker builds and initializes SlsClient with a callback that reads the static token,
 * session and user info fields each time it is called, then reports the launch event. SLS upload
 * failures are forwarded to ReportHandler as sls_error events.
 */
package analytics;

import android.text.TextUtils;

import app.account.AccountManager;
import app.sdk.UrlConfig;
import app.support.AppGlobals;
import app.support.ChannelUtils;
import app.support.DebugLog;
import app.support.MmkvStore;
import app.support.PriorityThreadFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.g.is.UserInfo;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sls.DeviceInfo;
import sls.SlsCallback;
import sls.SlsClient;

public class TrackerFacade {
    /**
     * These three fields are read by the SLS callback each time the SDK asks for them, so a setter
     * called after initTracker still affects later requests; each is null until it is set.
     */
    public static String accessToken;
    public static String sessionId;
    /**
     * Raw JSON text that is parsed again by UserInfo.fromJson on every getUserInfo call.
     */
    public static String userInfoJson;

    /**
     * Sends one event when agreement is given and otherwise caches it. A null params map becomes
     * empty before the common fields are added, and failures while sending are logged and
     * swallowed.
     */
    public static void reportEvent(final String eventName, Map<String, String> params) {

        boolean agreed = MmkvStore.getBoolean("agreed_p", false);
        DebugLog.debugTagged("AppReportEngine", "agreed:" + agreed);
        if (agreed) {
            try {
                Map<String, String> finalParams = params;
                if (finalParams == null) {
                    finalParams = new HashMap<>();
                }
                DebugLog.debugTagged("ReportBoxTracker", "eventName= " + eventName);
                // attachCommonParams writes into the same map, so a caller's non-null map gains
                // device_id, is_travel, user_id and gender.
                Map<String, String> finalAppParams = attachCommonParams(finalParams);
                SlsClient.getInstance().trackEvent(eventName, finalAppParams);
            } catch (Exception e) {
                DebugLog.debugTagged("ReportBoxTracker", "error=" + e.getMessage());
            }

        } else {
            // 未同意协议前先缓存事件
            PriorityThreadFactory.newThread("tracker_cache", new Runnable() {
                @Override
                public void run() {
                    // The class lock turns the read, append and write of the cache into one step,
                    // so two caching threads cannot overwrite each other's entry.
                    synchronized (TrackerFacade.class) {
                    // The cache is a JSON array of strings, each the JSON text of an object
                    // holding event_name and params, with params being the caller's map serialized
                    // to its own JSON string.
                    final String cacheEvent = MmkvStore.getString("key_tracker_cache", "");
                    List<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(cacheEvent)) {
                        JSONArray array = JSON.parseArray(cacheEvent);
                        for (int i = 0; i < array.size(); i++) {
                            list.add(array.get(i).toString());
                        }
                    }
                    Map<String, String> item = new HashMap<>();
                    item.put("event_name", eventName);
                    // params is the caller's original map, and it is serialized when this thread
                    // runs, not at the moment reportEvent was called.
                    item.put("params", JSON.toJSONString(params));
                    list.add(JSON.toJSONString(item));
                    final String result = JSON.toJSONString(list);
                    DebugLog.debugTagged("saveString", result);
                    MmkvStore.putString("key_tracker_cache", result);
                    }
                }
            }).start();
        }
    }

    /**
     * Unlike reportEvent, this drops events sent before agreement instead of caching them, and it
     * does not catch errors from sending.
     */
    public static void reportEntryPage(String spmc, Map<String, String> params) {
        boolean agreed = MmkvStore.getBoolean("agreed_p", false);
        if (!agreed)
            return;
        Map<String, String> finalAppParams = attachCommonParams(params);
        // act_page is added after the common fields, into the same map the caller passed when that
        // map was non-null.
        finalAppParams.put("act_page", spmc);
        SlsClient.getInstance().trackEvent("b_entry_page", finalAppParams);
        DebugLog.debugTagged("ReportBoxTracker", "eventName=b_entry_page act_page=" + spmc);
    }

    public static void reportLeavePage(String spmc, Map<String, String> params) {
        boolean agreed = MmkvStore.getBoolean("agreed_p", false);
        if (!agreed)
            return;
        Map<String, String> finalAppParams = attachCommonParams(params);
        finalAppParams.put("act_page", spmc);
        // Leave events go through trackPageLeave rather than trackEvent.
        SlsClient.getInstance().trackPageLeave("b_leave_page", finalAppParams);
        DebugLog.debugTagged("ReportBoxTracker", "eventName=b_leave_page act_page=" + spmc);
    }

    /**
     * Adds the four common fields in place and returns the same map, or a new map when given null;
     * any caller keys with the same names are overwritten.
     */
    public static Map<String, String> attachCommonParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("device_id", DeviceInfo.getDeviceId());
        // String concatenation turns the boolean into "true" or "false".
        params.put("is_travel", AccountManager.getInstance().isTourist() + "");
        params.put("user_id", AccountManager.getInstance().getUserId());
        params.put("gender", AccountManager.getInstance().getGender());
        return params;
    }


    /**
     * SlsClient.init runs before the launch report because reportEvent sends through
     * SlsClient.getInstance(). The launch event passes the same agreement check as any other
     * event, so it is cached while agreed_p is false.
     */
    public static void initTracker() {

        SlsClient.SlsClientBuilder builder = new SlsClient.SlsClientBuilder()
                .setChannel(ChannelUtils.getChannel(AppGlobals.getAppContext()))
                .setDebug(false)
                .setSdkTag(UrlConfig.getSdkTag())
                .setAnalyticsTag(UrlConfig.getAnalyticsTag())
                .setSdkVersion(AdUnionTool.getSdkVersionName())
                .setCallback(new SlsCallback() {
                    @Override
                    public String getAccessToken() {
                        return TrackerFacade.getAccessToken();
                    }

                    @Override
                    public String getSessionId() {
                        return TrackerFacade.getSessionId();
                    }

                    @Override
                    public UserInfo getUserInfo() {
                        final UserInfo userInfo = UserInfo.fromJson(TrackerFacade.getUserInfoJson());
                        return userInfo;
                    }

                    // Upload failures are reported through ReportHandler rather than through SLS
                    // itself, with the numeric values sent as decimal strings.
                    @Override
                    public void onLogError(int resultCode, int logBytes, String errorMessage, String slsInfo) {
                        Map<String, String> params = new HashMap<>();
                        params.put("resultCode", resultCode + "");
                        params.put("logBytes", logBytes + "");
                        params.put("errorMessage", errorMessage);
                        params.put("sls_info", slsInfo);
                        ReportHandler.onCoreEvent("sls_error", params);
                    }
                });
        SlsClient.init(AppGlobals.getAppContext(), builder);
        Map<String, String> params = new HashMap<>();
        params.put("to_page", "p_splash");
        reportEvent("b_launch_app", params);

    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        TrackerFacade.accessToken = accessToken;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        TrackerFacade.sessionId = sessionId;
    }

    public static String getUserInfoJson() {
        return userInfoJson;
    }

    public static void setUserInfoJson(String userInfoJson) {
        TrackerFacade.userInfoJson = userInfoJson;
    }
}
