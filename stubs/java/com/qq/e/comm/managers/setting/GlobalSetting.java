// Stand-in for the GDT ad SDK (not served): global switches (ignored) and the eCPM every ad reports.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    /** eCPM in cents reported by every stand-in ad; tests may set it. */
    public static int ecpm = 0;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }

    public static void setChannel(int channel) {
    }
}
