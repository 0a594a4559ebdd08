// Stand-in for the device-ID SDK (an outside service, not rebuilt): ids and tokens are digests of the ids it is given;
// its config comes from its service (the host it is given, or the app's server setting "app.server" when set).
package device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoCollector {
    private static Config config;

    public interface Callback {
        void onDeviceId(String id);

        void onOaid(String oaid);

        void onLabel(String label);

        void onConfigResult(String configResult);
    }

    public interface ReportListener {
        void onReport(Map<String, String> map);
    }

    public interface DeviceInfoListener {
        void onReport(Map<String, String> map);
    }

    public interface TokenCallback {
        void onToken(String token);
    }

    public interface SensorDataListener {
        void onSensorData(HashMap<String, String> data);
    }

    public interface TokenListener {
        void onTokenLoaded(String token);
    }

    public static class Config {
        String publicKey = "", channelId = "", host = "", uniqueId = "", encryptedKey = "", deviceId = "", channel = "", oaid = "";
        boolean debug;
        Context context;
        AdInfo adInfo;
    }

    public static class Builder {
        private final Config c = new Config();

        public Builder publicKey(String v) { c.publicKey = v; return this; }
        public Builder channelId(String v) { c.channelId = v; return this; }
        public Builder host(String v) { c.host = v; return this; }
        public Builder uniqueId(String v) { c.uniqueId = v; return this; }
        public Builder encryptedKey(String v) { c.encryptedKey = v; return this; }
        public Builder deviceId(String v) { c.deviceId = v; return this; }
        public Builder channel(String v) { c.channel = v; return this; }
        public Builder context(Context v) { c.context = v; return this; }
        public Builder oaid(String v) { c.oaid = v; return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder adInfo(AdInfo v) { c.adInfo = v; return this; }

        public Config build() { return c; }
    }

    public static void init(Config cfg, Callback callback, ReportListener reporter) {
        config = cfg;
        new Handler(Looper.getMainLooper()).post(() -> {
            String oaid = cfg.adInfo != null ? cfg.adInfo.getOaid() : cfg.oaid;
            callback.onDeviceId(digest("id", cfg.deviceId + cfg.uniqueId));
            callback.onOaid(oaid == null ? "" : oaid);
            if (reporter != null) reporter.onReport(collected());
        });
        new Thread(() -> {
            String result = fetch(cfg.host, "device/config");
            new Handler(Looper.getMainLooper()).post(() -> callback.onConfigResult(result));
        }).start();
    }

    private static String fetch(String host, String path) {
        String server = System.getProperty("app.server", "");
        try (InputStream in = new URL((server.isEmpty() ? "https://" + host : server) + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static void requestDevToken(TokenCallback callback) {
        String id = config == null ? "" : config.deviceId;
        new Handler(Looper.getMainLooper()).post(() -> callback.onToken(digest("token", id)));
    }

    public static void collect(DeviceInfoListener listener) {
        listener.onReport(collected());
    }

    public static String getBlackBox() {
        return config == null ? "" : digest("box", config.deviceId + config.oaid);
    }

    public static String collectBlackBox() {
        return getBlackBox();
    }

    private static Map<String, String> collected() {
        Map<String, String> map = new HashMap<>();
        if (config != null) {
            map.put("device_id", config.deviceId);
            map.put("channel", config.channel);
        }
        return map;
    }

    private static String digest(String kind, String input) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest((kind + ":" + input).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
