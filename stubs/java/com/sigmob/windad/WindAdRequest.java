// Stand-in for the Sigmob (windad) ad SDK (not served): base of every ad request; ecpm is the price every ad reports.
package com.sigmob.windad;

import java.util.Map;

public class WindAdRequest {
    /** eCPM in cents reported by every stand-in ad (getEcpm); tests may set it. */
    public static int ecpm = 0;

    private final String placementId;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
