/*
 * Reads identifiers from DeviceInfo, encodes their UTF-8 bytes as Base64 and returns the result.
 * NO_WRAP keeps the output on one line, so no newline ends up in the cookie that CookieHelper
 * builds. If encoding throws, the raw value is returned unchanged, and each result is logged in
 * debug mode.
 */
package app.support;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import app.device.DeviceInfo;

public class DeviceIdEncoder {
    public static String getAndroidIdBase64() {
        String androidid = DeviceInfo.getAndroidId();

        try {
            // A null id makes getBytes throw. The exception is swallowed and null is returned.
            byte[] androidIdBytes = androidid.getBytes(StandardCharsets.UTF_8);
            androidid = Base64.encodeToString(androidIdBytes, Base64.NO_WRAP);
        } catch (Exception e) {

        }
        DebugLog.debugTagged("EncryptConstants", "getAndroidIdB6 base 64 androidid="+androidid);
        return androidid;
    }

    public static String getImeiBase64() {
        String Imei = DeviceInfo.getImei();
        // Unlike the other three methods, a null or empty IMEI returns "" before encoding, so
        // callers never get null here.
        if (TextUtils.isEmpty(Imei)) return "";
        try {
            byte[] imeiBytes = Imei.getBytes(StandardCharsets.UTF_8);
            // For example, "abc" encodes to "YWJj".
            Imei = Base64.encodeToString(imeiBytes, Base64.NO_WRAP);
        } catch (Exception e) {

        }
        DebugLog.debugTagged("EncryptConstants", "getncryptImei base 64 Imei="+Imei);
        return Imei;
    }

    public static String getMacBase64() {
        String localMac = DeviceInfo.getMacAddress();
        try {
            byte[] macAdrrBytes = localMac.getBytes(StandardCharsets.UTF_8);
            localMac = Base64.encodeToString(macAdrrBytes, Base64.NO_WRAP);
        } catch (Exception e) {

        }
        DebugLog.debugTagged("EncryptConstants", "getMacAdrrB6 base 64 mac="+localMac);
        return localMac;
    }

    public static String getWifiMacBase64() {
        String localMac = DeviceInfo.getWifiMacAddress();
        try {
            byte[] macAdrrBytes = localMac.getBytes(StandardCharsets.UTF_8);
            localMac = Base64.encodeToString(macAdrrBytes, Base64.NO_WRAP);
        } catch (Exception e) {

        }
        DebugLog.debugTagged("EncryptConstants", "getWifiMacB6 base 64 localMac="+localMac);
        return localMac;
    }
}
