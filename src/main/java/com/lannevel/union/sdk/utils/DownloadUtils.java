/*
 * Keeps a shared map from package name to an info map for downloaded app ads, plus a source check
 * that accepts every source.
 */
package com.lannevel.union.sdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloaded-but-not-installed app ads, and which networks' downloads are tracked.
 */
public class DownloadUtils {
    public static final Map<String, HashMap<String, String>> uninstalled = new ConcurrentHashMap<>();

    public static void addUninstallInfo(String pkg, HashMap<String, String> info) {
        // Null arguments are dropped because ConcurrentHashMap rejects null keys and values, and a
        // repeated package replaces its earlier entry.
        if (pkg != null && info != null) uninstalled.put(pkg, info);
    }

    public static boolean isSourceAllowed(String source) {
        return true;
    }
}
