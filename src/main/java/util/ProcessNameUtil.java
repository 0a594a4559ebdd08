/*
 * Finds a process's name by pid among the app's running processes, reached through the ad SDK's
 * context.
 */
package util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;

public class ProcessNameUtil {
    public static String getProcessName(int pid) {
        Context context = AdTool.getAdTool().getContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) return info.processName;
                }
            }
        }
        // With no context or no match, this falls back to the current process's name, whatever pid
        // was asked for.
        return Application.getProcessName();
    }
}
