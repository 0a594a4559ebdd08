/*
 * Returns the package names the PackageManager reports as installed, in its order, as a new list
 * on each call, through one shared instance.
 */
package ad.apps;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/** Lists the packages installed on the device. */
public final class InstalledAppScanner {
    private static final InstalledAppScanner INSTANCE = new InstalledAppScanner();

    public static InstalledAppScanner getInstance() {
        return INSTANCE;
    }

    public List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        // Flag 0 requests no extra PackageInfo fields, since only the names are read.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }
}
