package com.lannevel.adx.sdk;

/**
 * What the host lets the ad SDKs read about the device; the host overrides the getters it can answer.
 */
public class UnionCustomController {
    public void onInitEnd(String result) {
    }

    public String getChannelName() {
        return "";
    }

    public String getDevImei() {
        return "";
    }

    public String getDevAndroidId() {
        return "";
    }

    public String getDevOaid() {
        return "";
    }

    public String getDevMacAddress() {
        return "";
    }

    public String getDevSmid() {
        return "";
    }
}
