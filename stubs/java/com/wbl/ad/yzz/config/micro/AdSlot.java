// Stand-in for the wbl reward-feed ad SDK (not served): a reward-feed ad request.
package com.wbl.ad.yzz.config.micro;

public class AdSlot {
    String costEcpm;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setCoin(int coin) {
            return this;
        }

        public Builder setCoinLimit(int coinLimit) {
            return this;
        }

        public Builder setCostEcpm(String costEcpm) {
            slot.costEcpm = costEcpm;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
