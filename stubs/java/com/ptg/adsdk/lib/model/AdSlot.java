// Stand-in for the PTG ad SDK (not served): an ad request.
package com.ptg.adsdk.lib.model;

public class AdSlot {
    public static class Builder {
        public Builder setPtgSlotId(String slotId) {
            return this;
        }

        public Builder setAdLoadType(PtgAdLoadType loadType) {
            return this;
        }

        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
