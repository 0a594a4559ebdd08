// Stand-in for the Sigmob (windad) ad SDK (not served): app info of a download ad (none here: ads are not app ads).
package com.sigmob.windad.natives;

public class AdAppInfo {
    public String getAppName() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public String getAuthorName() {
        return "";
    }

    public String getPrivacyAgreementUrl() {
        return "";
    }

    public String getPermissionsUrl() {
        return "";
    }

    public String getDescriptionUrl() {
        return "";
    }
}
