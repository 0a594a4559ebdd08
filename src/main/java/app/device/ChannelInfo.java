/*
 * Finds the channel by scanning the installed APK as a zip archive for the first entry whose path
 * begins with META-INF/channel_, and returns the rest of that path. "no_sign" covers a null path,
 * no match and any error while reading.
 */
package app.device;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the distribution channel written into the APK as an empty META-INF/channel_&lt;name&gt; entry.
 */
public class ChannelInfo {
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) return "no_sign";
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // For META-INF/channel_abc this returns "abc". The first match in zip order wins.
                if (name.startsWith("META-INF/channel_")) return name.substring("META-INF/channel_".length());
            }
        } catch (Exception ignored) {
        }
        return "no_sign";
    }
}
