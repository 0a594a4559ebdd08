/*
 * Holds one app-wide instance carrying the application context, a debug flag and an AdxManager;
 * init must run before getContext or getDeviceId return anything useful. loadAdSlotConfig records
 * when it last asked AdSdkManager for slot config, which getLastLoadAdSlotConfigTime reports.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.base.GlobalConfig;

import app.lorveno.AdSdkManager;

/**
 * Entry of the ad exchange client: its context, debug flag and config manager.
 */
public class AdTool {
    private static final AdTool INSTANCE = new AdTool();
    private static long lastLoadAdSlotConfigTime;
    private final AdxManager adxManager = new AdxManager();
    private Context context;
    private boolean debug;

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        // The application context is kept rather than the given one, so an activity passed in is
        // not held; a null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
        this.debug = debug;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceId() {
        return GlobalConfig.getDeviceId(context);
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean supportMultiProcess() {
        return false;
    }

    public void loadAdSlotConfig() {
        lastLoadAdSlotConfigTime = System.currentTimeMillis();
        AdSdkManager.requestAdSlotConfig();
    }

    public static long getLastLoadAdSlotConfigTime() {
        return lastLoadAdSlotConfigTime;
    }
}
