// Stand-in for the SLS analytics client SDK: its device id, one random id kept in the app's preferences.
package sls;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInfo {
    private static String deviceId = "";

    static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sls_device", Context.MODE_PRIVATE);
        deviceId = sp.getString("device_id", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("device_id", deviceId).apply();
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
