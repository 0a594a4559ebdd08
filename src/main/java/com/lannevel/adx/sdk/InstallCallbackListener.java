package com.lannevel.adx.sdk;

import java.util.HashMap;

/** The host's hook for ad download and install events (event 101: an ad's APK is downloaded but not installed). */
public interface InstallCallbackListener {
    void onAdEvent(int event, String msg, HashMap<String, String> info);
}
