package app.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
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
 * Device and app identifiers, and the device-risk flags the ad reports carry.
 */
public class DeviceInfo {
    public static boolean configReceived = false;
    public static boolean usbDebug = false;
    public static int serviceCounts = 0;
    public static boolean hook = false;
    public static boolean emulator = false;
    public static boolean virtualApk = false;
    public static boolean wifiProxy = false;
    public static boolean vpn = false;
    public static boolean xposed = false;
    public static boolean root = false;

    private static Context context;
    private static String sessionId;
    private static boolean newUser;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        sessionId = UUID.randomUUID().toString();
        newUser = TextUtils.isEmpty(MmkvStore.getString("key_first_launch", ""));
        if (newUser) MmkvStore.putString("key_first_launch", String.valueOf(System.currentTimeMillis()));
        usbDebug = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        emulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator");
        wifiProxy = checkWifiProxy(context);
        vpn = isVpn(context);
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
        String id = getAndroidId();
        if (!TextUtils.isEmpty(id)) return id;
        id = MmkvStore.getString("key_device_uuid", "");
        if (TextUtils.isEmpty(id)) {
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
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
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
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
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

    public static boolean isNewUser() {
        return newUser;
    }

    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean checkWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        return !TextUtils.isEmpty(host);
    }

    public static boolean isWifiProxy(Context context) {
        return checkWifiProxy(context);
    }

    private static boolean isVpn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || Build.VERSION.SDK_INT < 23 || cm.getActiveNetwork() == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /** The risk flags as one string of 0/1 digits. */
    public static String getDeviceState(Context context) {
        boolean[] flags = {usbDebug, hook, emulator, virtualApk, checkWifiProxy(context), vpn, xposed, root};
        StringBuilder sb = new StringBuilder();
        for (boolean f : flags) sb.append(f ? '1' : '0');
        return sb.toString();
    }
}
