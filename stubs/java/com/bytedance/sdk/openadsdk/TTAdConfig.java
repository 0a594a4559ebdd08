// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): the SDK's init settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
}
