package app.support;

import com.tencent.mmkv.MMKV;

public class MmkvStore {
    public static boolean getBoolean(String key, boolean z) {
        return MMKV.defaultMMKV().decodeBool(key, z);
    }

    public static int getInt(String key, int i) {
        return MMKV.defaultMMKV().decodeInt(key, i);
    }

    public static String getString(String key, String str) {
        return MMKV.defaultMMKV().decodeString(key, str);
    }

    public static long getLong(String str, long j) {
        return MMKV.defaultMMKV().decodeLong(str, j);
    }

    public static void remove(String key) {
        try {
            MMKV.defaultMMKV().removeValueForKey(key);
        } catch (Exception e) {

        }
    }

    public static void putBoolean(String key, boolean z) {
        MMKV.defaultMMKV().encode(key, z);
    }

    public static void putInt(String key, int i) {
        MMKV.defaultMMKV().encode(key, i);
    }

    public static void putString(String key, String str) {
        MMKV.defaultMMKV().encode(key, str);
    }

    public static void putLong(String str, long j) {
        MMKV.defaultMMKV().encode(str, j);
    }

}
