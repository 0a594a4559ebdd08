/*
 * Resolves a channel string and caches it in a static field. ChannelInfo is asked first, and the
 * manifest meta-data is read only when that step leaves the "no_sign" sentinel. Failures at each
 * step are swallowed, so the method returns the last value stored instead of throwing.
 */
package app.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import app.device.ChannelInfo;

/**
 * Bugly识别用的渠道信息
 */
public class ChannelUtils {

    /**
     * "no_sign" is the sentinel for an unresolved channel. It is also what callers get when no
     * source supplies one.
     */
    public static String channel = "no_sign";
    public static boolean debug = false;


    /**
     * 获取渠道，未取到时读取 AndroidManifest.xml 中 meta-data "BUGLY_APP_CHANNEL"
     */
    public static String getChannel(Context context) {

        // A cached value that is neither the sentinel nor empty is returned at once. An empty
        // value falls through and is resolved again.
        if (!"no_sign".equals(channel) && !TextUtils.isEmpty(channel)) {
            if (debug) {
                Log.d("ChannelUtils", "channel 1---------------=" + channel);
            }
            return channel;
        }
        // With no Context nothing can be looked up, so the cached value is returned as it stands;
        // by default that is "no_sign".
        if (context == null) {
            return channel;
        }

        try {
            channel = ChannelInfo.getChannel(context);
            if (debug) {
                Log.d("ChannelUtils", "channel 2---------------=" + channel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the exact sentinel leads on to the manifest lookup. A null or empty result from
        // ChannelInfo is returned as it is.
        if ("no_sign".equals(channel)) {
            //获取渠道
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (Exception e) {
            }


            try {

                if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("BUGLY_APP_CHANNEL")) {
                    // String.valueOf also turns a numeric meta-data value into text, so an integer
                    // 123 becomes "123".
                    channel = String.valueOf(appInfo.metaData.get("BUGLY_APP_CHANNEL"));
                }
            } catch (Exception e) {
            }
            if (debug) {
                Log.d("ChannelUtils", "channel 3-------------=" + channel);
            }

            return channel;
        } else {
            return channel;
        }


    }

}
