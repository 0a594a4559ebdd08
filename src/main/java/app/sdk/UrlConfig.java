/*
 * Builds the agreement and privacy URLs by appending channel, version and flag query parameters to
 * the base endpoint strings, and returns fixed configuration strings. The user-agreement getters
 * use Endpoints.userUrl and the privacy getters use Endpoints.privateUrl; each pair has a plain
 * form and a form that also carries the device id.
 */
package app.sdk;

import app.config.Endpoints;
import app.device.DeviceInfo;
import app.support.AppGlobals;
import app.support.ChannelUtils;

public class UrlConfig {
    /**
     * Each parameter is added with a leading "&" directly onto the base string, and the channel
     * and device id values are inserted as returned, without URL encoding.
     */
    public static String buildRootUrl() {
        String channel = ChannelUtils.getChannel(AppGlobals.getAppContext());
        // Only this builder adds rootfd, and only the two user-URL builders add the debug flag.
        return Endpoints.userUrl + "&channel_name=" + channel + "&version_name=" + "1.0.0.0" + "&version_code=" + "20260721" + "&debug=" + "false" + "&rootfd=" + "1";
    }

    public static String buildDeviceUrl() {
        String channel = ChannelUtils.getChannel(AppGlobals.getAppContext());
        return Endpoints.userUrl + "&channel_name=" + channel + "&version_name=" + "1.0.0.0" + "&version_code=" + "20260721" + "&device_id=" + DeviceInfo.getDeviceId() + "&debug=" + "false";
    }

    public static String buildPlainUrl() {
        String channel = ChannelUtils.getChannel(AppGlobals.getAppContext());
        return Endpoints.privateUrl + "&channel_name=" + channel + "&version_name=" + "1.0.0.0" + "&version_code=" + "20260721";
    }

    public static String buildPlainDeviceUrl() {
        String channel = ChannelUtils.getChannel(AppGlobals.getAppContext());
        return Endpoints.privateUrl + "&channel_name=" + channel + "&version_name=" + "1.0.0.0" + "&version_code=" + "20260721" + "&device_id=" + DeviceInfo.getDeviceId();
    }

    public static String get_user_agreement() {
        return buildRootUrl();
    }

    public static String get_user_agreement_url() {
        return buildDeviceUrl();
    }

    public static String get_user_privacy() {
        return buildPlainUrl();
    }

    public static String get_user_privacy_url() {
        return buildPlainDeviceUrl();
    }

    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }

    /**
     * The string is returned unchanged, and the getters below likewise return fixed literals.
     */
    public static String getEncodedValue() {
        return "3WarXsuXOI9t6eel0pVQ2Kl9u1nHThGws1+WlrXf2R2V9Ybk/Gydy4CJR8bl9eKix3DE4+AKXzEDg5bRwnpyPjp0JLnB+tMLhJFqavIyjZ2aVkXxe/purJBNlkH3qOuXaOHJrCBR6vRzAT8VHkzvI6FqSb/LbaipVHxQ7Wycnp3AmE0lzZ2U+lvqYap6lKufEsv7eC60mG6nVsYmUn/NeNhbevNVFwNDJRzLMbhjn/BJuszcCrYIMXB0ukvwCo7iLg7Chx5L1JWwkX7x4FGRGQdB1c+2CNMxDqzNT19SKTfzDDw7d0Hmh3HwTKmL7lbPs+Yutg==";
    }

    public static String getChannelId() {
        return "YOUR_APP_ID";
    }

    public static String getSecretHash() {
        return "YOUR_APP_SECRET";
    }

    public static String getPublicKey() {
        return "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANP1WuftIk7jZTNT7xUNaaOgA472qpqyYvqo1hCEP22VN+ul+3uqGjuJRdbT22Wd7sm+lzHeh/Ign2pYDilK8/kCAwEAAQ==";
    }

    public static String getAnalyticsTag() {
        return "mgct_an";
    }

    public static String getSdkTag() {
        return "hx-mgct";
    }

    /**
     * WxApiHolder uses this same id both to create the API object and to register it.
     */
    public static String getWechatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
