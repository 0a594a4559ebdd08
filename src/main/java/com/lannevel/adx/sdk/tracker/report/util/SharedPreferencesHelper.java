/*
 * A lazily created singleton over one private preferences file, opened with the application
 * context. Reads fall back to a default, which is the empty string for strings. Writes go through
 * apply, which updates memory at once and writes to disk in the background. putHashMap stores a
 * map as JSON text under an ordinary string key.
 */
package com.lannevel.adx.sdk.tracker.report.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

/**
 * The ad SDK's own preferences file.
 */
public class SharedPreferencesHelper {
    private static SharedPreferencesHelper instance;
    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        // The application context is kept, so the singleton does not hold on to whatever context
        // was passed first.
        sp = context.getApplicationContext().getSharedPreferences("liquid_ad_sdk", Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two threads from each creating an instance. Any context passed after the
     * first call is ignored.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) instance = new SharedPreferencesHelper(context);
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as an empty string rather than null.
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply reports no failure, but a read made right after it already sees the new value in
        // memory.
        sp.edit().putString(key, value).apply();
    }

    public int getInteger(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInteger(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putHashMap(String key, Map<String, String> map) {
        putString(key, new JSONObject(map).toString());
    }
}
