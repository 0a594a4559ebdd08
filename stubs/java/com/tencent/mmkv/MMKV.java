// Stand-in for MMKV (its native library can't load on the JVM): a key-value store over SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        defaultInstance = new MMKV(context.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE));
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return defaultInstance;
    }

    // Values are kept as text, so a key written with one type reads back with another, as MMKV's raw bytes do.
    private String raw(String key) {
        return prefs.getString(key, null);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = raw(key);
        if (v == null || v.isEmpty()) return defaultValue;
        // Text "true" or any integer text other than "0" reads as true, so "5" gives true;
        // "false", "0" and non-numeric text such as "abc" give false rather than the default.
        return v.equals("true") || (!v.equals("false") && !v.equals("0") && v.matches("-?\\d+"));
    }

    public int decodeInt(String key, int defaultValue) {
        String v = raw(key);
        if (v == null) return defaultValue;
        if (v.equals("true") || v.equals("false")) return v.equals("true") ? 1 : 0;
        try { return Integer.parseInt(v); } catch (NumberFormatException e) { return defaultValue; }
    }

    public long decodeLong(String key, long defaultValue) {
        String v = raw(key);
        if (v == null) return defaultValue;
        try { return Long.parseLong(v); } catch (NumberFormatException e) { return defaultValue; }
    }

    public String decodeString(String key, String defaultValue) {
        String v = raw(key);
        return v == null ? defaultValue : v;
    }

    public boolean encode(String key, boolean value) { return put(key, String.valueOf(value)); }

    public boolean encode(String key, int value) { return put(key, String.valueOf(value)); }

    public boolean encode(String key, long value) { return put(key, String.valueOf(value)); }

    public boolean encode(String key, String value) { return put(key, value); }

    public void removeValueForKey(String key) { prefs.edit().remove(key).apply(); }

    /**
     * Always returns true, because apply() writes asynchronously and reports nothing, whereas
     * MMKV's encode tells whether the write succeeded.
     */
    private boolean put(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }
}
