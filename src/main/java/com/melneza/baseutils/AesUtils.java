/*
 * Signs and encrypts request data through a native library loaded once at class initialisation.
 * getSignature gathers eight caller and device values, passes them with an extra string to the
 * native signer, then pads and Base64-encodes the result. encrypt and decrypt convert between
 * strings and native byte arrays. All three are synchronized on the class, so they never run
 * concurrently with one another.
 */
package com.melneza.baseutils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.device.DeviceInfo;
import app.support.AppGlobals;

public class AesUtils {
    public static Context context;

    private static native String jniFrom();

    private static native String stringFromJNI(Context instance, String msisdn, String deviceId, String androidId, String model, String brand, String osVersion, String domestic, String appVersion, String extra);

    private static native byte[] jnidecrypt(String poststrs);

    private static native String jniencrypt(byte[] pstr);

    static {
        // If loading fails, class initialisation fails and every later use of AesUtils throws.
        System.loadLibrary("ReportEncrypt");
    }

    public static final Charset UTF8 = StandardCharsets.UTF_8;

    public static AesUtils instance = null;

    public void setContext(Context context) {
        AesUtils.context = context;
    }


    public static AesUtils getInstance() {
        if (instance == null) {
            instance = new AesUtils();
        }
        return instance;
    }

    /**
     * Encodes with the platform default charset, while decrypt decodes with UTF8; a null argument
     * throws before the native call.
     */
    public synchronized static String encrypt(String pstr) {
        return jniencrypt(pstr.getBytes());
    }

    public synchronized static String decrypt(String str) {
        return new String(jnidecrypt(str), UTF8);
    }

    /**
     * Maps arguments by position: path fills the msisdn slot, et the device_id slot, nonce goes in
     * as extra, and domestic is left empty.
     */
    public static String sign(String path, String et, String nonce) {
        return getSignature(path, et, nonce, "");
    }

    /**
     * The slot count passed before extra; it must match stringFromJNI's parameter list.
     */
    private static final int SLS_HEAD_LENGTH = 8;

    public synchronized static String getSignature(String msisdn, String device_id, String extra, String domestic) {
        // A null msisdn becomes empty, but a null in any other slot becomes the text null in the
        // loop below; extra passes through even if null.
        if (msisdn == null) {
            msisdn = "";
        }
        String str;
        try {
            String[] body = new String[SLS_HEAD_LENGTH];
            body[0] = msisdn;
            body[1] = device_id;
            body[2] = DeviceInfo.getAndroidId();
            body[3] = DeviceInfo.getModel();
            body[4] = DeviceInfo.getBrand();
            body[5] = DeviceInfo.getOsVersion();
            body[6] = domestic;
            body[7] = DeviceInfo.getAppVersion();
            for (int i = 0; i != SLS_HEAD_LENGTH; i++) {
                if (body[i] == null) {
                    body[i] = "null";
                }
            }
            str = stringFromJNI(AppGlobals.getAppContext(), body[0], body[1],
                    body[2], body[3], body[4],
                    body[5], body[6], body[7], extra);
            // left-pad with zeros to at least 32 characters
            while (str.length() < 32) {
                    // For example, a 30-character native result gains two leading zeros to reach
                    // 32; longer results are untouched.
                    str = "0" + str;
            }
            // URL-safe Base64 without padding
            str = Base64.encodeToString(DeviceInfo.getBytes(str), Base64.NO_PADDING | Base64.NO_WRAP);
            // replaceAll takes a regular expression, hence the escaped pattern; the next two
            // patterns are single characters built from byte values.
            str = str.replaceAll("\\+", new String(new byte[]{0x2d}));
            str = str.replaceAll(new String(new byte[]{0x2f}), new String(new byte[]{0x5F}));
            str = str.replaceAll(new String(new byte[]{0x3d}), new String(new byte[]{}));
            return str;
        } catch (Throwable to) {
            // Any failure, including a null native result, is logged and becomes an empty
            // signature instead of propagating.
            Log.d("sls_tag", "getSignature error：" + to.getMessage());
            return "";
        }
    }
}
