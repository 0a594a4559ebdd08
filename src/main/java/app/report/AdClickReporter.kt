/*
 * Finds the current process name and compares it with the package name, which is the main
 * process's name. shouldInit only repeats that comparison.
 */
package app.report

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Tells which process this is, so that SDKs start only in the main one.
 */
object AdClickReporter {
    @JvmStatic
    fun getProcessName(context: Context): String {
        // API 28 and later have a direct call. Older versions search the running processes for
        // this pid; when none matches they fall back to the package name, which then counts as
        // main.
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName ?: context.packageName
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean = getProcessName(context) == context.packageName

    @JvmStatic
    fun shouldInit(context: Context): Boolean = isMainProcess(context)
}
