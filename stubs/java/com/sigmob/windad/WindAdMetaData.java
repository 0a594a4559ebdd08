// Stand-in for the Sigmob (windad) ad SDK (not served): metadata of a loaded ad; the ad id is its own request id.
package com.sigmob.windad;

import java.util.UUID;

public class WindAdMetaData {
    private final String adId = UUID.randomUUID().toString();

    public String getAdId() {
        return adId;
    }
}
