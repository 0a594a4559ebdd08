// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): an ad image.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();

    boolean isValid();
}
