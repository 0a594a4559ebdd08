// Stand-in for the Baidu mobads SDK (not served): SDK config; init reports success. ecpm is the price every ad reports.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAdConfig {
    /** eCPM in cents reported by every stand-in ad (getECPMLevel); tests may set it. */
    public static int ecpm = 0;

    private final BDAdInitListener initListener;

    private BDAdConfig(BDAdInitListener initListener) {
        this.initListener = initListener;
    }

    public void init() {
        if (initListener != null) new Handler(Looper.getMainLooper()).post(initListener::success);
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static class Builder {
        private BDAdInitListener initListener;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder putExtraParam(String key, String value) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.initListener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(initListener);
        }
    }
}
