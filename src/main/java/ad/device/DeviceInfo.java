package ad.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

/**
 * Device-risk flags sent with each ad report: usb debugging, hooking, emulator, virtual app,
 * wifi proxy, vpn, xposed, root; and the count of running accessibility services.
 */
public class DeviceInfo {
    public static boolean usbDebug, hook, emulator, virtualApk, wifiProxy, vpn, xposed, root;
    public static int serviceCounts;

    public static boolean checkWifiProxy(Context context) {
        wifiProxy = !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
        if (context != null) {
            usbDebug = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            vpn = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
        root = new File("/system/xbin/su").exists() || new File("/system/bin/su").exists();
        return wifiProxy;
    }
}
