// Stand-in for the SLS analytics client SDK: keeps the tracked events in memory instead of uploading them.
package sls;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlsClient {
    private static final SlsClient INSTANCE = new SlsClient();
    private SlsClientBuilder builder = new SlsClientBuilder();
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());

    public static SlsClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, SlsClientBuilder builder) {
        INSTANCE.builder = builder;
        DeviceInfo.init(context.getApplicationContext());
    }

    public void trackEvent(String event, Map<String, String> params) {
        record(event, params);
    }

    public void trackPageLeave(String event, Map<String, String> params) {
        record(event, params);
    }

    private void record(String event, Map<String, String> params) {
        Map<String, String> log = params == null ? new HashMap<>() : new HashMap<>(params);
        log.put("event", event);
        log.put("sdk_tag", builder.sdkTag);
        log.put("analytics_tag", builder.analyticsTag);
        log.put("channel", builder.channel);
        if (builder.callback != null) log.put("session_id", String.valueOf(builder.callback.getSessionId()));
        events.add(log);
        if (builder.debug) Log.d("SlsClient", log.toString());
    }

    public static class SlsClientBuilder {
        String channel = "";
        boolean debug;
        String sdkTag = "";
        String analyticsTag = "";
        String sdkVersion = "";
        SlsCallback callback;

        public SlsClientBuilder setChannel(String channel) { this.channel = channel; return this; }
        public SlsClientBuilder setDebug(boolean debug) { this.debug = debug; return this; }
        public SlsClientBuilder setSdkTag(String sdkTag) { this.sdkTag = sdkTag; return this; }
        public SlsClientBuilder setAnalyticsTag(String analyticsTag) { this.analyticsTag = analyticsTag; return this; }
        public SlsClientBuilder setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; return this; }
        public SlsClientBuilder setCallback(SlsCallback callback) { this.callback = callback; return this; }
    }
}
