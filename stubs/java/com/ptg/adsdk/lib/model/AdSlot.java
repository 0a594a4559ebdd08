// Stand-in for the PTG ad SDK (not served): an ad request.
package com.ptg.adsdk.lib.model;

public class AdSlot {
    private String ptgSlotId;

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotId(String slotId) {
            slot.ptgSlotId = slotId;
            return this;
        }

        /**
         * Load type, view size and media extra are dropped; only the slot id reaches the request.
         */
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
            return slot;
        }
    }
}
