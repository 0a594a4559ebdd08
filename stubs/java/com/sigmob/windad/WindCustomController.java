// Stand-in for the Sigmob (windad) ad SDK (not served): privacy controller the app overrides; the defaults allow nothing and supply nothing.
package com.sigmob.windad;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public abstract class WindCustomController {
    public boolean isCanUseLocation() {
        return false;
    }

    public Location getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevSimOperatorName() {
        return null;
    }

    public String getDevSimOperatorCode() {
        return null;
    }

    public boolean isCanUseSpaceSize() {
        return false;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public boolean isCanUseSimOperator() {
        return false;
    }

    public boolean isCanUseAppList() {
        return false;
    }

    public List<PackageInfo> getInstallPackageInfoList() {
        return new ArrayList<>();
    }
}
