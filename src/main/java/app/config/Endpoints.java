package app.config;

import okhttp3.HttpUrl;

/**
 * Addresses the app uses. The setting "app.server" (a base URL such as http://127.0.0.1:18080/) points every
 * host the app calls at one server; when it is unset the code's own URLs are used.
 */
public class Endpoints {
    public static final String SERVER = System.getProperty("app.server", "");
    private static final HttpUrl SERVER_URL = SERVER.isEmpty() ? null : HttpUrl.parse(SERVER);

    private static final String H5 = SERVER.isEmpty() ? "https://h5.example/" : SERVER;
    public static String userUrl = H5 + "h5/user_agreement?app=1";
    public static String privateUrl = H5 + "h5/privacy_policy?app=1";
    public static String fileProviderAuthority = "com.sybetro.vbdf.guo.fileprovider";
    /** Where the running WeChat authorisation was started from; WXEntryActivity reports and clears it. */
    public static String mWXFrom = "";

    /** The URL with its scheme, host and port replaced by the server setting, when one is set. */
    public static HttpUrl resolve(HttpUrl url) {
        if (SERVER_URL == null) return url;
        return url.newBuilder().scheme(SERVER_URL.scheme()).host(SERVER_URL.host()).port(SERVER_URL.port()).build();
    }
}
