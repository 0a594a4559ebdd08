// Stand-in for the wbl reward-feed ad SDK (not served): init settings.
package com.wbl.ad.yzz.config;

public class AdInitConfig {
    public static class Builder {
        public Builder setBaiduConfigBuilder(Object baiduConfigBuilder) {
            return this;
        }

        public AdInitConfig build() {
            return new AdInitConfig();
        }
    }
}
