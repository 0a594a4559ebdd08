// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): an ad's app compliance details.
package com.bytedance.sdk.openadsdk;

public interface ComplianceInfo {
    String getAppName();

    String getDeveloperName();

    String getAppVersion();

    String getPermissionUrl();

    String getPrivacyUrl();

    String getFunctionDescUrl();
}
