// Stand-in for the GDT ad SDK (not served): a downloaded, not yet installed APK (none are ever reported).
package com.qq.e.ads.dfa;

public class GDTApk {
    public String getPackageName() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getLogoUrl() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }
}
