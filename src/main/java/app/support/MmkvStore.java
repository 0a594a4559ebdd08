/*
 * Static wrapper over MMKV's default instance. Each getter returns the stored value, or the given
 * default when the key is absent, and each setter writes one value. Every method calls
 * defaultMMKV(), so MMKV has to be initialised before any of them is used.
 */
package app.support;

import com.tencent.mmkv.MMKV;

public class MmkvStore {
    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }

    /**
     * Only remove swallows exceptions. The getters and setters let them propagate to the caller.
     */
    public static void remove(String key) {
        try {
            MMKV.defaultMMKV().removeValueForKey(key);
        } catch (Exception e) {

        }
    }

    public static void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void putInt(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void putLong(String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
    }

}
