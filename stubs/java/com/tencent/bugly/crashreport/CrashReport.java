// Stand-in for Tencent Bugly (crash reporting service, not rebuilt): keeps the strategy, reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static UserStrategy strategy;

    /**
     * Only stores the strategy; the app id and debug flag are ignored, and no crash handler is
     * installed, unlike Bugly.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
    }

    public static class UserStrategy {
        private String deviceID = "";
        private String appChannel = "";
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        public UserStrategy setDeviceID(String deviceID) {
            this.deviceID = deviceID;
            return this;
        }

        public String getAppChannel() {
            return appChannel;
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
            return this;
        }
    }
}
