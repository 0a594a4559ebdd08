// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): SDK constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
