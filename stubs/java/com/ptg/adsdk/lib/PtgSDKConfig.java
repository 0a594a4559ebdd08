// Stand-in for the PTG ad SDK (not served): init settings.
package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.interf.PtgCustomController;

/**
 * Every builder setter ignores its argument, and build returns an empty config that carries none
 * of the values.
 */
public class PtgSDKConfig {
    public static class Builder {
        public Builder setMediaId(String mediaId) {
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPtgCustomController(PtgCustomController controller) {
            return this;
        }

        public PtgSDKConfig build() {
            return new PtgSDKConfig();
        }
    }
}
