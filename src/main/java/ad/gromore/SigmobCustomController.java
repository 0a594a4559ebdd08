/*
 * Answers the Sigmob SDK's privacy questions from a single constructor flag: every isCanUse method
 * returns canUse. Device identifiers come from GlobalConfig, location and SIM operator values are
 * always null, and the installed-package list is built from InstalledAppScanner names.
 */
package ad.gromore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;

import ad.apps.InstalledAppScanner;

import com.lannevel.adx.sdk.base.GlobalConfig;
import com.sigmob.windad.WindCustomController;

import java.util.ArrayList;
import java.util.List;

/**
 * SigMob广告自定义控制
 */
public final class SigmobCustomController extends WindCustomController {

    private Context context;
    /**
     * This one switch governs every permission query; it is false unless the constructor passes
     * true.
     */
    private boolean canUse = false;

    public SigmobCustomController(boolean canUse, Context c) {
        super();
        this.canUse = canUse;
        this.context = c;
    }

    @Override
    public boolean isCanUseLocation() {
        return canUse;
    }

    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return canUse;
    }

    @Override
    public String getDevImei() {
        return GlobalConfig.getImei();
    }

    @Override
    public String getDevOaid() {
        return GlobalConfig.getOAID();
    }

    @Override
    public String getAndroidId() {
        return GlobalConfig.getAndroidId();
    }


    @Override
    public String getDevSimOperatorName() {
        return null;
    }

    @Override
    public String getDevSimOperatorCode() {
        return null;
    }

    @Override
    public boolean isCanUseSpaceSize() {
        return canUse;
    }

    @Override
    public boolean isCanUseOaid() {
        return canUse;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return canUse;
    }


    @Override
    public boolean isCanUseSimOperator() {
        return canUse;
    }

    @Override
    public boolean isCanUseAppList() {
        return canUse;
    }

    @Override
    public List<PackageInfo> getInstallPackageInfoList() {
        List<PackageInfo> pkgs = new ArrayList<>();
        try {
            // Each name is resolved with flags 0. An exception, such as a package no longer
            // installed, stops the loop and returns the packages collected so far.
            for (String name : InstalledAppScanner.getInstance().getInstalledPackages(context)) {
                pkgs.add(context.getPackageManager().getPackageInfo(name, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgs;
    }
}
