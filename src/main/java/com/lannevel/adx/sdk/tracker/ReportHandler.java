/*
 * Wraps each event as a JSON body of name, core flag and params, then posts it asynchronously to
 * the report path under HttpHelper.baseUrl() through one shared OkHttp client. onEvent and
 * onCoreEvent differ only in the core flag. Every failure is swallowed, whether in building the
 * body, reaching the server or getting an unsuccessful answer, so callers never see an error or a
 * result.
 */
package com.lannevel.adx.sdk.tracker;

import com.lannevel.adx.sdk.base.HttpHelper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the ad SDK's events to the ad exchange's report endpoint (adx/report), one JSON
 * {event, core, params} per event, without waiting for the answer.
 */
public class ReportHandler {
    /**
     * A single client serves all reports, so every call shares its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void onEvent(String event, Map<String, String> params) {
        post(event, false, params);
    }

    public static void onCoreEvent(String event, Map<String, String> params) {
        post(event, true, params);
    }

    private static void post(String event, boolean core, Map<String, String> params) {
        try {
            JSONObject body = new JSONObject();
            body.put("event", event);
            body.put("core", core);
            // The params are copied into a new map before wrapping, and a null map becomes an
            // empty JSON object. Changing the caller's map afterwards therefore does not alter the
            // body.
            body.put("params", new JSONObject(params == null ? new HashMap<String, String>() : new HashMap<>(params)));
            // The path is appended directly, so baseUrl() has to end with a slash for the URL to
            // be well formed.
            Request request = new Request.Builder().url(HttpHelper.baseUrl() + "adx/report")
                    .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body.toString())).build();
            // enqueue returns at once, and the callback runs later on OkHttp's own thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The response is closed without being read, which frees its connection; the
                    // status code is never looked at.
                    response.close();
                }
            });
        } catch (Exception ignored) {
        }
    }
}
