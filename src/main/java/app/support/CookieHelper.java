/*
 * Builds one cookie string from key/value pairs given by callers plus device identifiers, and
 * keeps it in a static field. putParam, removeParam and refreshCookie rebuild it while holding the
 * params lock, and getCookie returns the last value built. The string stays empty until the first
 * put, a removal of a present key, or a refresh.
 */
package app.support;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.device.DeviceInfo;

public class CookieHelper {
    public static Map<String, String> params = new HashMap();
    public static String cookie = "";

    public static void putParam(String key, String value) {
        synchronized (params) {
            params.put(key, value);
            buildCookie();
        }
    }

    /**
     * Callers hold the params lock around this call because it iterates the map. Pairs are joined
     * with ";" in HashMap order, then device_id, madr, aid, ii, device_serial and wmr are
     * appended. For params {a=1} the result starts "a=1;device_id=", and for an empty map it
     * starts "device_id=".
     */
    public static void buildCookie() {
        String climateParamers = "";
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            // The separator goes before every pair except the first, so the string has no leading
            // ";".
            if (!TextUtils.isEmpty(climateParamers)) {
                climateParamers += ";";
            }
            Map.Entry entry = (Map.Entry) iter.next();
            String mac = (String) entry.getKey();
            String macValue = (String) entry.getValue();
            climateParamers = climateParamers + mac + "=" + macValue;
        }
        if (TextUtils.isEmpty(climateParamers)) {
            climateParamers = climateParamers + "device_id=" + DeviceInfo.getDeviceId();
        } else {
            climateParamers = climateParamers + ";device_id=" + DeviceInfo.getDeviceId();
        }
        climateParamers = climateParamers + ";madr=" + DeviceIdEncoder.getMacBase64();
        climateParamers = climateParamers + ";aid=" + DeviceIdEncoder.getAndroidIdBase64();
        climateParamers = climateParamers + ";ii=" + DeviceIdEncoder.getImeiBase64();
        climateParamers = climateParamers + ";device_serial=" + DeviceInfo.getDeviceSerial();
        climateParamers = climateParamers + ";wmr=" + DeviceIdEncoder.getWifiMacBase64();
        // Device values are read again on each rebuild, so refreshCookie picks up identifiers that
        // changed since the last put.
        cookie = climateParamers;
    }

    public static String getCookie() {
        synchronized (params) {
            DebugLog.debugTagged("getCookie", cookie);
            return cookie;
        }
    }

    public static void refreshCookie() {
        synchronized (params) {
            buildCookie();
        }
    }

    public static void removeParam(String key) {
        synchronized (params) {
            // A key that is not present leaves the cookie untouched and skips the rebuild.
            if (params.containsKey(key)) {
                params.remove(key);
                buildCookie();
            }
        }
    }
}
