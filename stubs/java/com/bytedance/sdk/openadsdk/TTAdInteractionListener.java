// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): ad event callback.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface TTAdInteractionListener {
    void onAdEvent(int event, Map map);
}
