/*
 * Static accessors for device and app identifiers, read from Android settings, Build fields,
 * telephony, network interfaces and the package manager. init stores the application context and a
 * fresh session id. Each accessor that needs a context goes through ctx(), which falls back to
 * AppGlobals.getAppContext() when init was never called. Several methods only return another
 * method's result under a second name. The guarded lookups give an empty string on failure instead
 * of throwing.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.support.AppGlobals;
import app.support.MmkvStore;

/**
 * Device and app identifiers.
 */
public class DeviceInfo {
    /**
     * Holds the application context from init, so this static field keeps no Activity.
     */
    private static Context context;
    /**
     * Each init call replaces this. Without init, getSessionId creates one on first use and keeps
     * it for the process.
     */
    private static String sessionId;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        sessionId = UUID.randomUUID().toString();
    }

    private static Context ctx() {
        return context != null ? context : AppGlobals.getAppContext();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getANDROIDID() {
        return getAndroidId();
    }

    /** ANDROID_ID, or a UUID kept in MMKV when the device has none. */
    public static String getDeviceId() {
        // The order keeps the id stable: ANDROID_ID wins, then a UUID already stored in MMKV, and
        // only then a new one, which is stored for later launches.
        String id = getAndroidId();
        if (!TextUtils.isEmpty(id)) return id;
        id = MmkvStore.getString("key_device_uuid", "");
        if (TextUtils.isEmpty(id)) {
            // A random UUID with its four dashes removed, so 36 characters become 32 hex digits.
            id = UUID.randomUUID().toString().replace("-", "");
            MmkvStore.putString("key_device_uuid", id);
        }
        return id;
    }

    public static String getDeviceID() {
        return getDeviceId();
    }

    public static String getUniqueId() {
        return getDeviceId();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceSerial() {
        String serial = Build.SERIAL;
        // Both null and Build.UNKNOWN map to an empty string.
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        // A missing permission, an absent telephony service or any thrown exception returns "".
        try {
            TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is read. A device without it, a null hardware
                // address or any exception gives an empty string.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                // Each byte becomes two uppercase hex digits followed by a colon, and the trailing
                // colon is then dropped, so bytes 0x02 0xAB give "02:AB".
                for (byte b : mac) sb.append(String.format("%02X:", b));
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getWifiMacAddress() {
        return getMacAddress();
    }

    public static String getPackageName() {
        return ctx().getPackageName();
    }

    public static String getBoxPkgName() {
        return getPackageName();
    }

    public static String getVersionName() {
        try {
            // A failed lookup and a null versionName both return an empty string.
            PackageInfo info = ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return getPhoneModel();
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getBrand() {
        return getPhoneBrand();
    }

    public static String getSessionId() {
        if (sessionId == null) sessionId = UUID.randomUUID().toString();
        return sessionId;
    }

    public static byte[] getBytes(String str) {
        return str.getBytes(StandardCharsets.UTF_8);
    }
}
