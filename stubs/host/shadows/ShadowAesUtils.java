// Stand-in for the native library behind AesUtils (libReportEncrypt can't load on the JVM):
// encrypt and decrypt leave data as it is; the signature is a digest of its inputs.
package shadows;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@Implements(className = "com.melneza.baseutils.AesUtils", isInAndroidSdk = false)
public class ShadowAesUtils {

    @Implementation
    protected static String jniFrom() {
        return "";
    }

    @Implementation
    protected static String stringFromJNI(Context instance, String msisdn, String deviceId, String androidId, String model,
                                          String brand, String osVersion, String domestic, String appVersion, String extra) {
        String input = String.join("|", msisdn, deviceId, androidId, model, brand, osVersion, domestic, appVersion, extra);
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Implementation
    protected static byte[] jnidecrypt(String poststrs) {
        return poststrs.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected static String jniencrypt(byte[] pstr) {
        return new String(pstr, StandardCharsets.UTF_8);
    }
}
