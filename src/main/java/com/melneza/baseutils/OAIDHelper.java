/*
 * Fetches the device OAID through MdidSdkHelper and hands it to an OaidCallback. getDeviceIds
 * initialises the SDK certificate once per instance from a PEM string, which comes from a value
 * cached in MmkvStore or else from an asset file. It then sets a timeout and starts the SDK with
 * this object as the listener. The SDK result code is stored in call_code and reported through
 * TrackerFacade. For five of the known codes getDeviceIds calls onSupport itself with a new
 * IdSupplierImpl; for the other two it only logs. onSupport reports the OAID with the last code
 * and forwards it to the callback.
 */
package com.melneza.baseutils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import app.support.DebugLog;
import app.support.MmkvStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import analytics.TrackerFacade;

public class OAIDHelper implements IIdentifierListener {

    public static final String ASSET_FILE_NAME_CERT = "com.sybetro.vbdf.guo.cert.pem";
    public static final String TAG = "OAIDHelper";
    public static final int HELPER_VERSION_CODE = 20211214;
    /**
     * Receives the OAID from onSupport; if it is null, onSupport returns before reporting
     * anything.
     */
    private final OaidCallback appIdsUpdater;

    /**
     * Set only from InitCert's result, so while it is false every getDeviceIds call retries
     * certificate init.
     */
    private boolean isCertInit = false;

    public OAIDHelper(OaidCallback appIdsUpdater) {
        DebugLog.debugTagged(TAG, "OAIDHelper init");
        // A version mismatch is only logged; construction goes on regardless.
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            DebugLog.debugTagged(TAG, "SDK version not match.");
        }
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * A non-empty value under "key_oaid_pem" takes priority. Otherwise the asset is read line by
     * line, and each line gets its '\n' back so the PEM layout is kept. Nothing is written back to
     * the store here. On IOException the result is an empty string, which getDeviceIds still
     * passes to InitCert.
     */
    public static String loadPemFromAssetFile(Context ctx, String assetName) {
        String pem = MmkvStore.getString("key_oaid_pem", "");
        DebugLog.debugTagged(TAG, "loadPemFromAssetFile by sp " + pem);
        if (!TextUtils.isEmpty(pem)) {
            return pem;
        }
        try (InputStream in = ctx.getAssets().open(assetName);
             BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
            String line;
            StringBuilder builder = new StringBuilder();


            while ((line = br.readLine()) != null) {
                builder.append(line).append('\n');

            }
            DebugLog.debugTagged(TAG, "loadPemFromAssetFile by location " + builder.toString());
            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed " + e.getMessage());
            return "";
        }
    }

    /**
     * Passed to InitSdk as its log flag, so it must be set before getDeviceIds to take effect.
     */
    public boolean isSDKLogOn = false;

    public void getDeviceIds(Context cxt) {
        DebugLog.debugTagged(TAG, "OAIDHelper getDeviceIds   " + isCertInit + "  ");

        // Skipped once an earlier call succeeded, so the certificate is loaded at most once per
        // instance.
        if (!isCertInit) {
            try {
                isCertInit =
                        MdidSdkHelper.InitCert(cxt, loadPemFromAssetFile(cxt, ASSET_FILE_NAME_CERT));
            } catch (Error e) {
                e.printStackTrace();
            }

            if (!isCertInit) {
                DebugLog.debugTagged(TAG, "getDeviceIds: cert init failed");
            }
        }
        // Stays 0 if InitSdk throws an Error, and 0 matches no known code, so the last branch logs
        // it as unknown.
        int errCode = 0;


        try {
            // Timeout of 5000 ms, set before InitSdk so that it applies to that call.
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Error error) {
            error.printStackTrace();
        }

        try {
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, this);
            DebugLog.debugTagged(TAG, "OAIDHelper code   " + errCode + "  ");

        } catch (Error error) {
            error.printStackTrace();
            DebugLog.debugTagged(TAG, "OAIDHelper error " + error.getMessage() + "  ");

        }
        HashMap<String, String> map = new HashMap<>();
        map.put("status", "get_oaid_call");
        map.put("code", "" + errCode);
        // Kept in a field so onSupport, which may run later from the SDK's listener call, can
        // report the code that led to it.
        call_code = errCode;
        TrackerFacade.reportEvent("u_get_oaid_new", map);

        // On these failure codes the callback still fires, with whatever this new supplier
        // returns, so the caller gets a call on every one of those paths.
        IdSupplier _supplier = new IdSupplierImpl();
        if (errCode == 1008616) {
            DebugLog.debugTagged(TAG, "cert not init or check not pass");
            onSupport(_supplier);
        }
        // 获取当前厂商手机 oaid/vaid/aaid 不支持设备
        else if (errCode == 1008612) {
            DebugLog.debugTagged(TAG, "device not supported");
            onSupport(_supplier);
        }
        else if (errCode == 1008613) {
            DebugLog.debugTagged(TAG, "failed to load config file");
            onSupport(_supplier);
        }
        else if (errCode == 1008611) {
            DebugLog.debugTagged(TAG, "manufacturer not supported");
            onSupport(_supplier);
        }
        else if (errCode == 1008615) {
            DebugLog.debugTagged(TAG, "sdk call error");
            onSupport(_supplier);
        }
        else if (errCode == 1008614) {
            // This method does not call onSupport here; any result has to come through the
            // listener passed to InitSdk.
            Log.i(TAG, "result delay (async)");
        }
        else if (errCode == 1008610) {
            Log.i(TAG, "result ok (sync)");
        } else {
            DebugLog.debugTagged(TAG, "getDeviceIds: unknown code: " + errCode);
        }
    }

    /**
     * Last code from InitSdk; it is 0 until getDeviceIds has run.
     */
    private int call_code = 0;

    // 获取oaid/vaid/aaid
    @Override
    public void onSupport(IdSupplier _supplier) {
        // A null supplier or a null callback returns before any event is sent, so no
        // "get_oaid_real_call" report happens.
        if (_supplier == null) {
            DebugLog.debugTagged(TAG, "onSupport: supplier is null");
            return;
        }
        if (appIdsUpdater == null) {
            DebugLog.debugTagged(TAG, "onSupport: callbackListener is null");

            return;
        }
        // oaid may be null; "" + oaid then puts the text "null" into the event map.
        String oaid = _supplier.getOAID();
        HashMap<String, String> map = new HashMap<>();
        map.put("status", "get_oaid_real_call");
        map.put("call_oaid", "" + oaid);
        map.put("code", "" + call_code);

        TrackerFacade.reportEvent("u_get_oaid_new", map);
        DebugLog.debugTagged(TAG, "oaid " + oaid);
        appIdsUpdater.onOaidReceived(oaid);
    }


    public interface OaidCallback {
        void onOaidReceived(String oaid);
    }
}
