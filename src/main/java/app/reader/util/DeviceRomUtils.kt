/*
 * Detects ROM families by reading system properties through reflection on
 * android.os.SystemProperties.get(key, default), and by comparing Build.MANUFACTURER and
 * Build.BRAND. Each reflective check returns false or an empty string instead of throwing when the
 * class, method or property is unavailable. isSpecialRom combines the MIUI, Harmony 4+ and
 * Honor-on-API-33 checks into one decision.
 */
package app.reader.util

import android.os.Build

/**
 * 设备ROM信息工具类
 * 用于检测设备的ROM类型，如鸿蒙系统或荣耀系统
 */
object DeviceRomUtils {

    /**
     * 检查是否为HarmonyOS（鸿蒙系统）
     *
     * 通过反射调用BuildEx类获取系统品牌信息
     *
     * @return true if device is HarmonyOS, false otherwise
     */
    fun isHarmonyOs(): Boolean {
        return try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            // A missing class or method, or a null brand, yields false.
            val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
            val osBrandStr = osBrand?.toString() ?: return false
            osBrandStr.equals("harmony", ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检查是否为MIUI 10+
     *
     * @return true 如果是MIUI 10或更高版本
     */
    fun isMiui10Plus(): Boolean {
        return try {
            val clz = Class.forName("android.os.SystemProperties")
            val method = clz.getMethod("get", String::class.java, String::class.java)
            // The default "7" makes a device without the property read as version 7 and so return
            // false.
            val prop = method.invoke(clz, "ro.miui.ui.version.code", "7") as String
            val versionNum = prop.toIntOrNull() ?: return false
            versionNum >= 10
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检查设备是否有MIUI版本号
     *
     * @return true 如果有MIUI版本号
     */
    fun hasMiuiVersion(): Boolean {
        return try {
            val clz = Class.forName("android.os.SystemProperties")
            val method = clz.getMethod("get", String::class.java, String::class.java)
            // Any non-empty version code counts, whatever its value.
            val prop = method.invoke(clz, "ro.miui.ui.version.code", "") as String
            prop.isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检查是否是VIVO设备
     */
    fun isVivo(): Boolean {
        // A match on either the manufacturer or the brand is enough.
        return Build.MANUFACTURER.equals("vivo", ignoreCase = true) ||
                Build.BRAND.equals("vivo", ignoreCase = true)
    }

    /**
     * 检查是否是 Android 10 及以上的VIVO设备
     */
    fun isVivoAndroid10OrAbove(): Boolean = isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * 检查是否是小米设备
     */
    fun isXiaomi(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    /**
     * 检查是否为鸿蒙OS 4.0或更高版本
     *
     * @return true if device is Harmony OS 4+, false otherwise
     */
    fun isHarmonyVersion4Plus(): Boolean {
        return try {
            val version = getHwPlatformVersion()
            if (version.isNotEmpty()) {
                val versionParts = version.split(".")
                if (versionParts.isNotEmpty()) {
                    // Only the major part is compared: "4.0.0" gives true, while "3.1" and a
                    // non-numeric major give false.
                    versionParts[0].toIntOrNull()?.let { it >= 4 } ?: false
                } else {
                    false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检查是否为荣耀设备
     *
     * @return true if device is HONOR, false otherwise
     */
    fun isHonor(): Boolean {
        return Build.MANUFACTURER.equals("HONOR", ignoreCase = true)
    }

    /**
     * 获取鸿蒙系统平台版本
     *
     * @return 系统版本字符串
     */
    fun getHwPlatformVersion(): String {
        return try {
            val clz = Class.forName("android.os.SystemProperties")
            val method = clz.getMethod("get", String::class.java, String::class.java)
            // Returns an empty string when the property is absent, which isHarmonyVersion4Plus
            // treats as below 4.
            method.invoke(clz, "hw_sc.build.platform.version", "") as String
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 检查是否为特殊ROM（需要根据特定规则处理的设备）
     *
     * @return true if device needs special handling, false otherwise
     */
    fun isSpecialRom(): Boolean {
        return when {
            // Checks run in order and stop at the first true one, so on MIUI devices the Harmony
            // reflection calls are skipped.
            hasMiuiVersion() -> true
            // 鸿蒙 4.0 及以上
            isHarmonyOs() && isHarmonyVersion4Plus() -> true
            // 荣耀设备
            isHonor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> true
            else -> false
        }
    }
}
